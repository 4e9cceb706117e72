/*
 * Builds the page shown in the preview modal window. createPage transforms the stored editor text
 * through the application, rewrites its links against the webapp root and the original page path,
 * and hands title and result to the configured preview page, falling back to Preview.
 */
package org.pellarel.cms.editor.edit;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.view.ContentView;
import org.pellarel.cms.view.Preview;
import org.pellarel.cms.view.XSLTTransformFailedException;

/**
 * A creator for the preview.
 *
 * If user want to preview changes in the editor then this PageCreator is
 * used to open a preview-page in a modal window.
 */
public class PreviewPageCreator implements ModalWindow.PageCreator, Serializable {

    private Page parentPage;
    private String content;
    private String title;
    private String pathToOrigPage;

    public PreviewPageCreator(Page parentPage, String content, String title, String pathToOrigPage) {
        this.parentPage = parentPage;
        this.content = content;
        this.title = title;
        this.pathToOrigPage = pathToOrigPage;
    }

    public Page createPage() {
        PellarelCMS app = (PellarelCMS) parentPage.getApplication();
        ContentView view = null;
        String xml = content;
        try {

            // If the transformation throws, xml keeps the untransformed text, and the wrapping and
            // link rewriting below are skipped.
            xml = app.transformContent(content);
            if (pathToOrigPage == null) {
                pathToOrigPage = "";
            }

            // The declaration and the html/body wrapper exist only for the link rewriting and are
            // stripped again afterwards. For example, a result of <p>x</p> goes to absolutizeHrefs
            // as the declaration, two newlines and <html><body>\n<p>x</p>\n</body></html>.
            if (!xml.contains("<html")) {
                xml = "<html><body>\n" + xml + "\n</body></html>";
            }


            if (xml != null && !xml.startsWith("<?xml")) {
                xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n\n" + xml;
            }
            xml = Tools.absolutizeHrefs(Tools.getRootURLForWebapp(app), pathToOrigPage, xml, false);
            // literal replacement; the declaration contains regex metacharacters
            xml = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            xml = xml.replaceAll("<html><body>", "");
            xml = xml.replaceAll("</body></html>", "");




        } catch (XSLTTransformFailedException ex) {
            Logger.getLogger(PreviewPageCreator.class.getName()).log(Level.SEVERE, null, ex);

        }

        try {
            // The class comes from the CMS configuration and is created through its no-argument
            // constructor; any failure falls back to Preview.
            view = (ContentView) app.CMS_CONFIGURATION.getCMSPreviewPage().newInstance();
        } catch (Exception ex) {
            Logger.getLogger(PreviewPageCreator.class.getName()).log(Level.SEVERE, null, ex);
            view = new Preview();
        }
        view.setPreviewContent(title, xml);
        return view;
    }
}
