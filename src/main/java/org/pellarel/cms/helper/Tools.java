package org.pellarel.cms.helper;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.util.crypt.Base64UrlSafe;
import org.pellarel.cms.PellarelCMS;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Tools {

    public static final SimpleDateFormat standardDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final String[] hrefAttNames = {"src", "href"};

    /**
     * Cleans a JCR path. Removes starting and trailing slashes.
     *
     * @param path The path to clean
     * @return The cleaned path
     */
    public static String cleanupFolderPath(String path) {
        String newPath = path;
        if (newPath.startsWith("/")) {
            newPath = newPath.substring(1);
        }
        if (newPath.endsWith("/")) {
            newPath = newPath.substring(0, newPath.length() - 1);
        }
        return newPath;
    }

    /**
     * Encodes a path so that it is a valid draft name
     *
     * @param path The path to encode.
     * @return The path encoded URL safe BASE64
     */
    public static String path2DraftName(String path) {
        return new String(Base64UrlSafe.encodeBase64(path.getBytes()));
    }

    public static String draftName2Path(String draftName) {
        return new String(Base64UrlSafe.decodeBase64(draftName.getBytes()));
    }

    public static String getRootURLForWebapp(PellarelCMS app) {
        String result = app.getServletContext().getContextPath() + "/" + app.CMS_CONFIGURATION.getCMSPath();
        if (!"".equals(app.CMS_CONFIGURATION.getCMSPath())) {
            result += "/";
        }
        return result;
    }

    /**
     * Detects local URLs, makes them absolute (within the app) and optionally appends a restore attribute.
     *
     * @param webappRootURL The web apps root URL, e.g. "/mywebappcontext/mycmscontextpath/"
     * @param pathToPage The subpath to the page, e.g. "the/sub/page"
     * @param xhtml The XHTML String to convert
     * @param appendRestoreAttribute Whether "?restoreURL" is appended to each changed URL
     * @return The converted XHTML String, or the input if it could not be parsed
     */
    public static String absolutizeHrefs(final String webappRootURL, final String pathToPage, final String xhtml,
            boolean appendRestoreAttribute) {

        String result = xhtml;
        try {
            SAXBuilder builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document docResult = builder.build(new StringReader(xhtml));

            Iterator<Element> itElements = docResult.getDescendants(new ElementFilter());

            while (itElements.hasNext()) {

                Element e = itElements.next();

                for (String attName : hrefAttNames) {
                    String attValue = e.getAttributeValue(attName);
                    // fragment anchors and links with a scheme (mailto:, ftp:, ...) stay as they are
                    if (attValue != null && !attValue.startsWith("http://") && !attValue.startsWith("https://") &&
                            !attValue.startsWith("/") && !attValue.startsWith("#") &&
                            !attValue.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
                        String newImgAtt = webappRootURL + pathToPage + "/" + attValue;
                        // collapse duplicate leading slashes
                        while (newImgAtt.startsWith("//")) {
                            newImgAtt = newImgAtt.substring(1);
                        }
                        if (appendRestoreAttribute) {
                            newImgAtt += "?restoreURL";
                        }
                        e.setAttribute(attName, newImgAtt);

                    }
                }

            }

            XMLOutputter outputter = new XMLOutputter();
            Format fmt = Format.getRawFormat();
            fmt.setOmitDeclaration(true);
            fmt.setOmitEncoding(true);

            outputter.setFormat(fmt);
            result = outputter.outputString(docResult);

        } catch (Exception e) {
            // TODO log exception
        }

        return result;

    }

    /**
     * Restores relative values of src and href attributes marked with "?restoreURL"
     *
     * @param pathToPage The subpath of the page beneath the CMS root
     * @param xhtml The xhtml text to restore
     * @param prettyPrint Whether the output is pretty printed
     * @return The xhtml text with restored pathes
     */
    public static String restoreRelativeHrefs(final String pathToPage, final String xhtml, boolean prettyPrint) {
        String result = xhtml;
        try {

            SAXBuilder builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document docResult = builder.build(new StringReader(xhtml));

            Iterator<Element> itElements = docResult.getDescendants(new ElementFilter());

            while (itElements.hasNext()) {
                Element e = itElements.next();
                for (String attName : hrefAttNames) {
                    String attValue = e.getAttributeValue(attName);
                    if (attValue != null && (attValue.startsWith("http://") || attValue.startsWith("https://") ||
                            attValue.startsWith("/")) && attValue.endsWith("?restoreURL")) {
                        // the page path follows the root URL, so its first occurrence is the one
                        // absolutizeHrefs put there; the relative link may repeat it
                        int offset = attValue.indexOf(pathToPage + "/") + pathToPage.length();
                        String newImgAtt = attValue.substring(offset).replaceAll("\\?restoreURL", "");
                        while (newImgAtt.startsWith("/")) {
                            newImgAtt = newImgAtt.substring(1);
                        }
                        e.setAttribute(attName, newImgAtt);
                    }

                }

            }

            XMLOutputter outputter = new XMLOutputter();
            Format fmt = prettyPrint ? Format.getPrettyFormat() : Format.getRawFormat();
            fmt.setOmitDeclaration(true);
            fmt.setOmitEncoding(true);

            outputter.setFormat(fmt);
            result = outputter.outputString(docResult);

        } catch (Exception e) {
            Logger.getLogger(Tools.class.getName()).log(Level.SEVERE, null, e);
        }
        return result;
    }
}
