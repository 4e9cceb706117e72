/*
 * Shows and edits one repository page inside the editor page. The constructor resolves the page's
 * partial URL, creates the configured editor component or falls back to SimpleEditorComponent, and
 * builds a form with a title field, save, private-save and abort buttons and a preview link. It
 * then fills everything through updateDataAndView, which picks the content to show in this order:
 * private draft, public draft, published page, else defaults for a new page. The save buttons and
 * the preview link put the editor's before-submit JavaScript ahead of the Ajax call, so the
 * editor's current text is posted before getText is read on the server. updateDB validates and
 * stores a draft, then makes the parent page refresh.
 */
package org.pellarel.cms.editor.edit;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxCallDecorator;
import org.apache.wicket.ajax.calldecorator.AjaxCallDecorator;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.ajax.markup.html.form.AjaxSubmitLink;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.editor.EditorPage;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.jcr.EditDataManager;
import org.pellarel.cms.jcr.JcrHelper;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * This panel is used by the EditorPage. The editing area of this panel
 * could be replaced by another subclass of EditorComponent in order to
 * be able to use wysiwyg-Editors or something else instead of the default XML-Editor.
 *
 * The EditorComponent subclass used in the class EditPanel is taken
 * from the CMS configuration.
 *
 * The panel shows the data of a selected node.
 * It also allows to preview a node and to store it as a draft in the JCR-database.
 * 
 */
public class EditPanel extends Panel
{

    /*****************************
     * DECLARATION OF VARIABLE ---
     *****************************/
    private Form formEdit;
    /**
     * Partial URL of the page given to the constructor; it stays empty when the lookup fails and
     * is reused for the editor's load call and for resolving links in the preview.
     */
    private String path2Page = "";
    private Label lblStatus;
    private Label lblCreated;
    private Label lblLastModified;
    private TextField<String> txtTitle;
    /**
     * Created once in the constructor; all later content changes go through its setText, and saves
     * and previews read its getText.
     */
    private EditorComponent editorComponent;
    private AjaxFallbackButton btOk;
    private AjaxFallbackButton btPrivate;
    private Button btAbort;
    private AjaxSubmitLink lnkPreview;
    /**
     * One modal window reused for every preview; each preview click replaces its page creator and
     * title.
     */
    private ModalWindow window;
    /**
     * Assigned only in updateDataAndView, which the constructor calls last, so the submit handlers
     * rely on that call having run; it supplies the selected node, the feedback panel and the
     * navigation tree.
     */
    private EditorPage parentPage;

    /**
     * The constuctor of EditPanel
     * @param id
     * @param page
     * @param parent
     */

    public EditPanel(String id, Node page, EditorPage parent)
    {
        super(id);
        try
        {
            // On a RepositoryException the error is only logged, and path2Page keeps its empty
            // initial value.
            path2Page = JcrHelper.getPartialURLForNode(page);
        }
        catch (RepositoryException ex)
        {
            Logger.getLogger(EditPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Gives the panel a DOM id so it can be repainted in Ajax responses.
        setOutputMarkupId(true);

        formEdit = new Form("formEdit");
        add(formEdit);

        lblStatus = new Label("lblStatus", new Model(""));
        lblCreated = new Label("lblCreated", new Model(""));
        lblLastModified = new Label("lblLastModified", new Model(""));

        add(lblStatus);
        add(lblCreated);
        add(lblLastModified);

        /**
         * Instanciating the EditorComponent subclass which is
         * taken from the CMS configuration; falls back to the
         * SimpleEditorComponent on failure.
         */
        try
        {
            // The configured class is created through its no-argument constructor; any failure,
            // including a class that is not an EditorComponent, lands in the catch below. Every
            // EditorComponent takes the fixed wicket id from its base class, so the markup needs
            // only one slot for it.
            editorComponent = (EditorComponent) ((PellarelCMS) getApplication()).CMS_CONFIGURATION.getEditorComponent().newInstance();
        }
        catch (Exception ex)
        {
            Logger.getLogger(EditPanel.class.getName()).log(Level.SEVERE, getString("editorinstantfailed"), ex);
            error(getString("editorinstantfailed"));
            // The fallback keeps the panel usable, while the error message still reaches the
            // feedback.
            editorComponent = new SimpleEditorComponent();
        }
        // Runs before any text is set; it receives the webapp root URL and the page path, which is
        // empty if the lookup above failed.
        editorComponent.load(Tools.getRootURLForWebapp((PellarelCMS) getApplication()), path2Page);

        txtTitle = new TextField<String>("txtTitle", new Model(""));


        btOk = new AjaxFallbackButton("btOk", formEdit)
        {

            protected void onSubmit(AjaxRequestTarget target, Form form)
            {
                // false stores a public draft, which is shown afterwards as waiting for a
                // publisher; btPrivate passes true instead.
                updateDB(target, false);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator()
            {
                return new AjaxCallDecorator()
                {

                    public CharSequence decorateScript(CharSequence script)
                    {
                        // The editor's script runs first, separated by a semicolon, so it can copy
                        // its current content into form fields before Wicket's own submit script
                        // posts the form.
                        return editorComponent.getJavaScriptBeforeSubmit() +
                                "; " + script;
                    }
                };
            }
        };
        btOk.setModel(new ResourceModel("ok"));

        btPrivate = new AjaxFallbackButton("btPrivate", formEdit)
        {

            protected void onSubmit(AjaxRequestTarget target, Form<?> form)
            {
                updateDB(target, true);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator()
            {
                return new AjaxCallDecorator()
                {

                    public CharSequence decorateScript(CharSequence script)
                    {
                        return editorComponent.getJavaScriptBeforeSubmit() +
                                "; " + script;
                    }
                };
            }
        };
        btPrivate.setModel(new ResourceModel("private"));

        btAbort = new Button("btAbort");
        btAbort.setModel(new ResourceModel("abort"));


        lnkPreview = new AjaxSubmitLink("lnkPreview")
        {

            protected void onSubmit(AjaxRequestTarget target, Form form)
            {
                String content = editorComponent.getText();
                // The preview opens only when the application's validate accepts the content;
                // otherwise its messages show up in the feedback panel that is repainted below.
                if (((PellarelCMS) getApplication()).validate(content, this))
                {
                    // The creator receives the text, title and path as they are at click time, so
                    // later edits do not change a preview that is already open.
                    window.setPageCreator(new PreviewPageCreator(parentPage, content, txtTitle.getModelObject(), path2Page));
                    window.setTitle(getString("preview") + ": " + txtTitle.getModelObject());
                    window.setUseInitialHeight(true);
                    // The window opens at 700 by 500 pixels; setUseInitialHeight makes the given
                    // height apply.
                    window.setInitialWidth(700);
                    window.setInitialHeight(500);
                    window.show(target);
                }
                target.addComponent(parentPage.getFeedbackPanel());
            }

            protected IAjaxCallDecorator getAjaxCallDecorator()
            {
                return new AjaxCallDecorator()
                {

                    public CharSequence decorateScript(CharSequence script)
                    {
                        return editorComponent.getJavaScriptBeforeSubmit() +
                                "; " + script;
                    }
                };
            }
        };
        // Decided once at construction from the editor class; updateDataAndView later only enables
        // or disables the link.
        lnkPreview.setVisible(editorComponent.isPreviewFunctionNeeded());

        formEdit.add(editorComponent);
        formEdit.add(txtTitle);
        formEdit.add(btOk);
        formEdit.add(btPrivate);
        formEdit.add(btAbort);
        formEdit.add(lnkPreview);


        window = new ModalWindow("window");
        add(window);
        // Must run after all components exist, because it enables or disables the title field,
        // buttons and preview link and sets parentPage.
        updateDataAndView(page, parent);

    }

    /**
     * Writes the new content as a draft or a private draft to the JCR-Database.
     */
    public void updateDB(AjaxRequestTarget target, boolean isPrivate)
    {
        // Saves to the node currently selected in the parent page, which need not be the node
        // given to the constructor. Nothing is saved when no node is selected or the request
        // carries no Ajax target.
        Node theNode = parentPage.getCurrentSelectedPage();
        if (theNode == null || target == null)
        {
            return;
        }
        if (target != null)
        {
            // Feedback and navigation tree are added before validation, so both are repainted even
            // when validation stops the save.
            target.addComponent(parentPage.getFeedbackPanel());
            target.addComponent(parentPage.getTreeNav());
        }
        String newContent = editorComponent.getText();
        // Empty text skips validation and is still stored as a draft; any other text must pass
        // validate, or the method returns and the repository stays unchanged.
        if (!"".equals(newContent))
        {

            boolean isvalid = ((PellarelCMS) getApplication()).validate(newContent, this);
            if (!isvalid)
            {
                return;
            }
        }
        // Stores the title and text as a draft, private when isPrivate is true, using the current
        // session.
        EditDataManager.createDraft(theNode, isPrivate, txtTitle.getModelObject(), newContent, (PellarelCMSSession) getSession());
        // Refreshing the parent after the write lets its tree and view pick up the new draft.
        parentPage.updateDataAndView();
        // Both kinds of save set the status text to waitingforpublisher here; only the info
        // message below tells them apart.
        lblStatus.setDefaultModel(new ResourceModel("waitingforpublisher"));
        lblStatus.add(new AttributeModifier("style", true, new Model("color:red")));
        if (isPrivate)
        {
            info(getString("privatesaved"));
        }
        else
        {
            info(getString("draftsaved"));
        }
    }

    /**
     * This method load the data from the JCR-Database.
     * @param page
     * @param parent
     */
    @SuppressWarnings("empty-statement")
    public void updateDataAndView(Node page, EditorPage parent)
    {
        try
        {
            // A null parent raises a NullPointerException, which the RepositoryException handler
            // below does not catch, so it reaches the caller.
            if (parent == null)
            {
                throw new NullPointerException();
            }
            parentPage = parent;
            // Everything is enabled first, so a previous call with a null page does not leave the
            // controls disabled; only the null-page branch turns them off again.
            editorComponent.setEnabled(true);
            editorComponent.enableComponents(true);
            btAbort.setEnabled(true);
            btOk.setEnabled(true);
            txtTitle.setEnabled(true);
            lnkPreview.setEnabled(true);

            // If either folder is missing under the session's root node, getNode throws, and the
            // catch below shows the jcrerror message without changing the view further.
            final Node drafts = ((PellarelCMSSession) getSession()).getJcrRootNode().getNode("drafts");
            final Node private_drafts = ((PellarelCMSSession) getSession()).getJcrRootNode().getNode("private_drafts");

            // Dates are cleared up front because each branch sets them only when the matching
            // property exists.
            lblCreated.setDefaultModelObject("");
            lblLastModified.setDefaultModelObject("");
            if (page == null)
            {
                // With no page selected, editing stays off until a later call brings a page.
                lblStatus.setDefaultModel(new ResourceModel("null"));
                editorComponent.setEnabled(false);
                editorComponent.enableComponents(false);
                btAbort.setEnabled(false);
                btOk.setEnabled(false);
                txtTitle.setEnabled(false);
                lnkPreview.setEnabled(false);

            }
            else if (private_drafts.hasNode(Tools.path2DraftName(page.getPath().substring(1))))
            {
                // Draft names derive from the page path without its leading slash; for example,
                // /news/a is looked up through path2DraftName of news/a. The private folder is
                // checked first, so a private draft wins over a public draft of the same page.
                Node d = private_drafts.getNode(Tools.path2DraftName(page.getPath().substring(1)));
                lblStatus.setDefaultModel(new ResourceModel("hasprivatedraft"));
                lblStatus.add(new AttributeModifier("style", true, new Model("color:red")));
                if (d.hasProperty("cms:created"))
                {
                    lblCreated.setDefaultModelObject(Tools.standardDateFormatter.format(d.getProperty("cms:created").getDate().getTime()));
                }
                if (d.hasProperty("cms:lastModified"))
                {
                    lblLastModified.setDefaultModelObject(Tools.standardDateFormatter.format(d.getProperty("cms:lastModified").getDate().getTime()));
                }
                // cms:xml and cms:title must exist on the draft; a missing one throws a
                // RepositoryException, and the labels already set in this branch stay as they are.
                editorComponent.setText(d.getProperty("cms:xml").getString());
                txtTitle.setModelObject(d.getProperty("cms:title").getString());

            }
            else if (drafts.hasNode(Tools.path2DraftName(page.getPath().substring(1))))
            {
                // Reached only when no private draft exists; shows the public draft that waits for
                // publishing.
                Node d = drafts.getNode(Tools.path2DraftName(page.getPath().substring(1)));
                lblStatus.setDefaultModel(new ResourceModel("waitingforpublisher"));
                lblStatus.add(new AttributeModifier("style", true, new Model("color:red")));
                if (d.hasProperty("cms:created"))
                {
                    lblCreated.setDefaultModelObject(Tools.standardDateFormatter.format(d.getProperty("cms:created").getDate().getTime()));
                }
                if (d.hasProperty("cms:lastModified"))
                {
                    lblLastModified.setDefaultModelObject(Tools.standardDateFormatter.format(d.getProperty("cms:lastModified").getDate().getTime()));
                }
                editorComponent.setText(d.getProperty("cms:xml").getString());
                txtTitle.setModelObject(d.getProperty("cms:title").getString());

            }
            else if (JcrHelper.isPublished(page))
            {
                // A published page with no draft takes its content and title straight from the
                // page node.
                lblStatus.setDefaultModel(new ResourceModel("published"));
                editorComponent.setText(page.getProperty("cms:xml").getString());
                txtTitle.setModelObject(page.getProperty("cms:title").getString());
                if (page.hasProperty("cms:created"))
                {
                    lblCreated.setDefaultModelObject(Tools.standardDateFormatter.format(page.getProperty("cms:created").getDate().getTime()));
                }
                if (page.hasProperty("cms:lastModified"))
                {
                    lblLastModified.setDefaultModelObject(Tools.standardDateFormatter.format(page.getProperty("cms:lastModified").getDate().getTime()));
                }
            }
            else
            {

                // A new page starts with the editor's default XML and an empty title, so nothing
                // of a page shown before stays.
                lblStatus.setDefaultModel(new ResourceModel("isnew"));
                editorComponent.setEnabled(true);
                editorComponent.enableComponents(true);
                editorComponent.setText(editorComponent.getDefaultXml());
                txtTitle.setModelObject("");
            }
        }
        catch (RepositoryException ex)
        {
            // The exception goes to the log, while the user sees only the jcrerror text.
            Logger.getLogger(EditPanel.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
    }
}
