package org.pellarel.cms.view;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.pages.RedirectPage;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.string.Strings;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.helper.CMSResourceStreamWriter;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.jcr.JcrHelper;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * Generates and shows content pages / content resources.<br>
 * This class is used as fallback page by
 * org.pellarel.cms.urlhandling.UrlCodingStrategy.<br>
 * <br>
 * For specialized content views subclasses can be found in this package:
 * <li>org.pellarel.cms.view.Preview
 *
 *
 * @see Preview
 */
public class ContentView extends WebPage {

    protected Label content;
    protected Label title;
    /**
     * The current JCR Node which will be rendered
     */
    protected transient Node currentPage;

    public ContentView() {
        // Components must exist before the pipeline runs, because it writes into the content and
        // title labels.
        createAndAddComponents();
        // Subclasses can override the pipeline to render nothing here; Preview does this and fills
        // content later.
        startRenderingPipeline();
    }

    /**
     * Creates and adds all Wicket components used in this class and its
     * subclasses (e.g. preview page).<br>
     * This method is called before startRenderingPipeline()
     *
     * @see startRenderingPipeline()
     */
    protected void createAndAddComponents() {
        content = new Label("content", new Model(""));
        title = new Label("title", new Model(""));
        add(content);
        add(title);
    }

    /**
     * Call this method to finally start/order the rendering.<br>
     * This method is also used in subclasses and can be overwritten
     * to disable actual content generation.
     */
    protected void startRenderingPipeline() {
        // Retrieve relative (not absolute!) URL path which was passed to CMS...
        String path = getRequest().getPath();
        if (path == null) {
            // A null request path is treated as the CMS root.
            path = "";
        }
        // ...but remove CMS root path (e.g. "entry", "hauptseite/wie_anfangen", ...)
        String cmsPath = ((PellarelCMS) getApplication()).CMS_CONFIGURATION.getCMSPath();
        if (path.startsWith(cmsPath)) {
            // replaceFirst treats cmsPath as a regex, so regex characters in the configured path
            // change what is stripped. Example: "entry/a/" becomes "/a/" before cleanup.
            path = path.replaceFirst(cmsPath, "");
        }
        path = Tools.cleanupFolderPath(path);

        // Generate website with content
        try {
            // generateSite may have replaced the request target with a download or redirect;
            // labels are then not rendered.
            generateSite(path);

            // Remember recently visited folder
            if (currentPage != null) {
                ((PellarelCMSSession) getSession()).setLastVisitedFolder(currentPage);
            }
        } catch (PathNotFoundException ex) {
            // Only a missing page or resource gives 404; repository failures go to the 500 page
            // below.
            generateFileNotFoundPage();
        } catch (ContentGenerationFailedException ex) {
            generateInternalErrorPage(ex);
        }
    }

    /**
     * Shows a content page or download box or generates an error page
     * (e.g. if the specified path is not in the CMS content folder).
     * @param path String specifying a CMS content file or folder, for example "", "hauptseite" or "download/beispiel.zip"
     * @throws ContentGenerationFailedException if the repository could not be read
     * @throws PathNotFoundException if neither a page nor a resource was found
     */
    protected void generateSite(String path)
            throws ContentGenerationFailedException, PathNotFoundException {
        try {
            PellarelCMSSession session = (PellarelCMSSession) getSession();
            currentPage = JcrHelper.getPublishedPageByPath(path, session);

            boolean pageOrResourceFound = false;

            // Request path was part of CMS content folder
            if (currentPage != null) {
                // The raw request path is checked here, not the cleaned one, so the trailing-slash
                // rule applies to the URL as the client sent it.
                String requestPath = getRequest().getPath();

                // A non-empty request path without trailing slash is
                // redirected to the same path with a trailing slash; a null one is the root.
                if (requestPath != null && !"".equals(requestPath) && !requestPath.endsWith("/")) {
                    WebApplication app = ((WebApplication) getApplication());
                    // Example: request "a/b" with context "/app" redirects to "/app/a/b/".
                    // Relative links inside the page resolve against the folder only with the
                    // trailing slash.
                    setResponsePage(new RedirectPage(app.getServletContext().getContextPath() + "/" + requestPath + "/"));
                    // pageOrResourceFound stays false here, but the early return skips the 404
                    // throw below.
                    return;
                } else {
                    pageOrResourceFound = true;
                    generateContent(currentPage);
                    generateTitle(currentPage);
                }

            // Maybe CMS content resource
            } else {
                Node res = JcrHelper.getResourceByPath(path, session);

                // Yes, it was CMS content resource, show download box
                if (res != null) {
                    pageOrResourceFound = true;
                    generateResourceDownload(res);

                // No, it was no CMS content resource
                } else {

                    // Maybe a draft resource, but user has only publishing
                    // rights for a part of the folder structure?
                    // - Check which sections the user is allowed to publish
                    // or edit
                    // - Start search again and include allowed draft resources
                    if (session.isSignedIn()) {
                        try {
                            Node sectionNode = JcrHelper.getSectionByPath(session.getJcrRootNode(), path);
                            // Throws javax.jcr.PathNotFoundException if the user or their publish
                            // node is missing, caught below as not found.
                            Node userPublishNode = session.getJcrRootNode().getNode("users").getNode(session.getUsername()).getNode("publish");
                            Node userEditNode = session.getJcrRootNode().getNode("users").getNode(session.getUsername()).getNode("edit");
                            // Drafts are shown only if the section containing the path is listed
                            // under the user's publish or edit rights.
                            if (userPublishNode.hasNode(sectionNode.getName()) ||
                                userEditNode.hasNode(sectionNode.getName())) {

                                // User's publishing / editing rights match,
                                // also show draft resource
                                Node result = JcrHelper.getResourceByPath(path, true, session);
                                if (result != null) {
                                    pageOrResourceFound = true;
                                    generateResourceDownload(result);
                                }
                            }
                        } catch (javax.jcr.PathNotFoundException ex) {
                            pageOrResourceFound = false;
                        }
                    }
                }
            }

            // Throw error, if nothing was found
            if (!pageOrResourceFound) {
                // This is the view's own PathNotFoundException, not the JCR one.
                throw new PathNotFoundException();
            }
        } catch (RepositoryException ex) {
            Logger.getLogger(ContentView.class.getName()).log(Level.SEVERE, null, ex);
            // Only the message is kept, so the 500 page shows no original stack trace.
            throw new ContentGenerationFailedException(ex.getMessage());
        }
    }

    /**
     * Transforms current content and sets its HTML into content label, which
     * is then rendered by Wicket
     */
    protected void generateContent(Node page) throws ContentGenerationFailedException {
        try {
            String html = ((PellarelCMS) getApplication()).transformContent(page.getProperty("cms:xml").getString());
            this.content.setDefaultModelObject(html);
            // Escaping is off because the transform output is HTML meant to render as markup.
            this.content.setEscapeModelStrings(false);
        } catch (RepositoryException ex) {
            throw new ContentGenerationFailedException(ex.getMessage());
        } catch (XSLTTransformFailedException ex) {
            throw new ContentGenerationFailedException(ex.getMessage());
        }
    }

    /**
     * Takes current page title and renders it to browser title label
     */
    protected void generateTitle(Node page) throws ContentGenerationFailedException {
        try {
            this.title.setDefaultModelObject(page.getProperty("cms:title").getString());
            // The title is plain text and is escaped.
            this.title.setEscapeModelStrings(true);
        } catch (RepositoryException ex) {
            throw new ContentGenerationFailedException(ex.getMessage());
        }
    }

    /**
     * Generates the detail download page for a content resource
     * @throws RepositoryException if the resource's data or type could not be read
     */
     protected void generateResourceDownload(Node res) throws RepositoryException {
        CMSResourceStreamWriter writer = new CMSResourceStreamWriter(res, (PellarelCMS) getApplication());
        // Replaces the page response with a resource stream, so this page's labels are never
        // rendered.
        RequestCycle.get().setRequestTarget(new ResourceStreamRequestTarget(writer));
    }


    /**
     * Shows a simple error message in title and content, if requested file
     * was not found on the server, and sets the HTTP status 404
     */
    protected void generateFileNotFoundPage() {
        try {
            this.title.setDefaultModelObject(getString("error404short"));
            // Localized strings are inserted without escaping, so they must be valid HTML.
            this.content.setDefaultModelObject("<h1>" + getString("error404long") + "</h1><p>" + getString("filewasnotfound") + "</p>");
            this.content.setEscapeModelStrings(false);
            // Any failure here, including a missing resource key, falls back to the 500 page.
            getWebRequestCycle().getWebResponse().getHttpServletResponse().setStatus(404);
        } catch (Exception ex) {
            generateInternalErrorPage(ex);
        }
    }

    /**
     * Gets called, if an error occurred while generating the content
     */
    protected void generateInternalErrorPage(Exception ex) {
        Logger.getLogger(ContentView.class.getName()).log(Level.SEVERE, null, ex);

        // Directly create error report
        this.title.setDefaultModelObject(getString("error500short"));
        StringWriter stackWriter = new StringWriter();
        // The stack trace is escaped, and newlines are turned into br tags, so it shows as text
        // line by line.
        ex.printStackTrace(new PrintWriter(stackWriter));
        this.content.setDefaultModelObject("<h1>" + getString("error500long") + "</h1><p>" + getString("internalservererror") + "</p><p>" + getString("reason") + "<br/>" + Strings.escapeMarkup(ex.getMessage()) + "<p>" + getString("stacktrace") + "<br/>" + Strings.escapeMarkup(stackWriter.toString()).toString().replaceAll("\n", "<br/>"));
        this.content.setEscapeModelStrings(false);
        getWebRequestCycle().getWebResponse().getHttpServletResponse().setStatus(500);
    }

    public void setPreviewContent(String title, String content) {
        // Content is rendered unescaped; callers must pass ready HTML.
        this.content.setEscapeModelStrings(false);
        this.content.setDefaultModelObject(content);
        this.title.setDefaultModelObject(title);
        getWebRequestCycle().getWebResponse().getHttpServletResponse().setStatus(200);
    }
}
