/*
 * Builds the editor page around the selected page. It shows a tree of the pages in the sections
 * this user may edit, the EditPanel and edit plugins for that page, forms to add, rename, delete,
 * move, cut, paste and upload, and a list of the page's resources and resource drafts. The
 * selection is held only as selectedPath. Every action afterwards calls selectPage or
 * updateDataAndView, which read the nodes again from the repository and rebuild the tree model and
 * the resource list from scratch. The selection must be changed through selectPage, since it also
 * replaces the EditPanel and tells each plugin.
 */
package org.pellarel.cms.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.tree.BaseTree;
import org.apache.wicket.markup.html.tree.LinkTree;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.pellarel.cms.IEditPlugin;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.editor.edit.EditPanel;
import org.pellarel.cms.helper.AdminNavPanel;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.jcr.EditDataManager;
import org.pellarel.cms.jcr.JcrHelper;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * The editor interface: a tree of the sections the user may edit (users/&lt;name&gt;/edit) with their pages, the
 * EditPanel of the selected page, the page and resource actions of EditDataManager and the edit plugins. The
 * selected page is kept by its path, since a JCR node is not serialisable.
 */
@AuthorizeInstantiation("EDITOR")
public class EditorPage extends WebPage {

    /**
     * Absolute repository path of the selected page, such as /sections/news/about, or null when
     * none is selected.
     */
    private String selectedPath;
    /**
     * Path of the page marked by cut; it is moved only when paste is pressed, and it stays set if
     * the move returns null.
     */
    private String cutPath;
    private FeedbackPanel feedback;
    /**
     * Its root is replaced on every updateDataAndView.
     */
    private DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
    private LinkTree treeNav;
    private Form formPage;
    private Form formUpload;
    private TextField<String> txtName;
    private FileUploadField fileUpload;
    private Button btPaste;
    /**
     * The resource ListView holds this same list, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<String> resourcePaths = new ArrayList<String>();

    public EditorPage() {
        feedback = new FeedbackPanel("feedbackPanel");
        feedback.setOutputMarkupId(true);
        add(feedback);

        add(new Label("lblTitle", new ResourceModel("editorPage")));
        add(new AdminNavPanel("panelAdminNav", EditorPage.class));
        add(new Link("lnkLogout") {

            @Override
            public void onClick() {
                ((PellarelCMSSession) getSession()).signOut();
                setResponsePage(((PellarelCMS) getApplication()).getHomePage());
            }
        });

        treeNav = new LinkTree("treeNav", treeModel) {

            @Override
            protected IModel<Object> getNodeTextModel(IModel<Object> nodeModel) {
                // Each node holds an absolute path and shows its last segment, for example about
                // for /sections/news/about; the hidden root holds null and shows an empty text.
                String path = (String) ((DefaultMutableTreeNode) nodeModel.getObject()).getUserObject();
                return new Model(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
            }

            @Override
            protected void onNodeLinkClicked(Object node, BaseTree tree, AjaxRequestTarget target) {
                // Selection goes through selectPage, which rebuilds the tree and marks the new
                // node as selected.
                selectPage((String) ((DefaultMutableTreeNode) node).getUserObject());
            }
        };
        treeNav.setRootLess(true);
        treeNav.setLinkType(BaseTree.LinkType.REGULAR);
        treeNav.setOutputMarkupId(true);
        treeNav.getTreeState().expandAll();
        add(treeNav);

        formPage = new Form("formPage");
        add(formPage);
        txtName = new TextField<String>("txtName", new Model<String>(""));
        formPage.add(txtName);
        formPage.add(new Button("btAddPage", new ResourceModel("addpage")) {

            @Override
            public void onSubmit() {
                // On a null result the current path is selected again, which still refreshes the
                // panel and tree; otherwise the new page is selected by its path.
                Node n = EditDataManager.addNewPage(txtName.getModelObject(), getCurrentSelectedPage(), getCMSSession());
                selectPage(n == null ? selectedPath : pathOf(n));
            }
        });
        formPage.add(new Button("btRename", new ResourceModel("rename")) {

            @Override
            public void onSubmit() {
                // Renaming changes the path, so the page is selected again by the path of the
                // returned node.
                Node n = EditDataManager.renamePage(getCurrentSelectedPage(), txtName.getModelObject(), getCMSSession());
                selectPage(n == null ? selectedPath : pathOf(n));
            }
        });
        formPage.add(new Button("btDelete", new ResourceModel("delete")) {

            @Override
            public void onSubmit() {
                Node page = getCurrentSelectedPage();
                // The parent path is cut from the string, for example /sections/news/about gives
                // /sections/news.
                String parentPath = selectedPath.substring(0, selectedPath.lastIndexOf('/'));
                EditDataManager.deletePage(page, getCMSSession());
                // Reading the page again shows whether the deletion happened: if nothing is left
                // at the path the parent is selected, otherwise the same page stays selected.
                selectPage(getCurrentSelectedPage() == null ? parentPath : selectedPath);
            }
        });
        formPage.add(new Button("btUp", new ResourceModel("up")) {

            @Override
            public void onSubmit() {
                // The rebuilt tree lists children in repository order, so the new position shows
                // after the refresh.
                EditDataManager.pageUp(getCurrentSelectedPage(), getCMSSession());
                updateDataAndView();
            }
        });
        formPage.add(new Button("btDown", new ResourceModel("down")) {

            @Override
            public void onSubmit() {
                EditDataManager.pageDown(getCurrentSelectedPage(), getCMSSession());
                updateDataAndView();
            }
        });
        formPage.add(new Button("btCut", new ResourceModel("cut")) {

            @Override
            public void onSubmit() {
                // Only the path is stored; the refresh makes the paste button visible.
                cutPath = selectedPath;
                updateDataAndView();
            }
        });
        btPaste = new Button("btPaste", new ResourceModel("paste")) {

            @Override
            public void onSubmit() {
                // The cut page is looked up by its path at paste time, so a page deleted since the
                // cut yields null here.
                Node n = EditDataManager.movePage(getNode(cutPath), getCurrentSelectedPage(), getCMSSession());
                if (n != null) {
                    cutPath = null;
                    selectPage(pathOf(n));
                }
            }
        };
        formPage.add(btPaste);

        formUpload = new Form("formUpload");
        // File uploads need a multipart form.
        formUpload.setMultiPart(true);
        add(formUpload);
        fileUpload = new FileUploadField("fileUpload");
        formUpload.add(fileUpload);
        formUpload.add(new Button("btUpload", new ResourceModel("upload")) {

            @Override
            public void onSubmit() {
                // The message appears only when a node is returned; the list is refreshed either
                // way.
                if (EditDataManager.addResource(fileUpload.getFileUpload(), null, getCurrentSelectedPage(), getCMSSession()) != null) {
                    info(getString("resourceadded"));
                }
                updateDataAndView();
            }
        });

        add(new ListView<String>("lsvResources", resourcePaths) {

            @Override
            protected void populateItem(final ListItem<String> item) {
                String path = item.getModelObject();
                // The shown name is the last path segment. A draft is named after its page path,
                // so its name is turned back into a path and that path's last segment is shown
                // instead.
                String name = path.substring(path.lastIndexOf('/') + 1);
                boolean isDraft = path.startsWith("/drafts/");
                if (isDraft) {
                    name = Tools.draftName2Path(name);
                    name = name.substring(name.lastIndexOf('/') + 1);
                }
                item.add(new Label("lblResource", name));
                // The draft label is visible only for paths under /drafts.
                item.add(new Label("lblDraft", new ResourceModel("draft")).setVisible(isDraft));
                item.add(new Link("lnkDelete") {

                    @Override
                    public void onClick() {
                        // The node is looked up by its stored path at click time.
                        EditDataManager.deleteResource(getNode(item.getModelObject()), getCMSSession());
                        updateDataAndView();
                    }
                });
            }
        });

        // Each plugin contributes its own panel under the id panelPlugin, with its name as the
        // heading.
        add(new ListView<IEditPlugin>("lsvPlugins", getPlugins()) {

            @Override
            protected void populateItem(ListItem<IEditPlugin> item) {
                item.add(new Label("lblHeading", item.getModelObject().getPluginName()));
                item.add(item.getModelObject().getPluginPanel("panelPlugin"));
            }
        });
        add(CSSPackageResource.getHeaderContribution(PellarelCMS.STYLE_REF));

        // open at the folder the user last visited in the CMS, if it is one of the user's sections
        Node last = getCMSSession().getLastVisitedFolder();
        // Nothing is preselected when there is no last folder or when it lies in no section.
        Node section = last == null ? null : JcrHelper.getSectionOfNode(last);
        try {
            // The folder is opened only when its section is listed under the user's edit node. A
            // repository error, such as a user without an edit node, selects nothing.
            selectPage(section != null && getEditNode().hasNode(section.getName()) ? pathOf(last) : null);
        } catch (RepositoryException ex) {
            Logger.getLogger(EditorPage.class.getName()).log(Level.SEVERE, null, ex);
            selectPage(null);
        }
    }

    private PellarelCMSSession getCMSSession() {
        return (PellarelCMSSession) getSession();
    }

    private List<IEditPlugin> getPlugins() {
        return ((PellarelCMS) getApplication()).CMS_CONFIGURATION.getEditPlugins();
    }

    private Node getEditNode() throws RepositoryException {
        // Path users/<username>/edit; a missing user or edit node throws, and every caller catches
        // the RepositoryException.
        return getCMSSession().getJcrRootNode().getNode("users").getNode(getCMSSession().getUsername()).getNode("edit");
    }

    /**
     * @param path an absolute path
     * @return the node, or null if there is none
     */
    private Node getNode(String path) {
        try {
            // The leading slash is dropped because getNode on the root takes a relative path, so
            // /sections/news becomes sections/news. A missing node throws a RepositoryException
            // and yields null.
            return path == null ? null : getCMSSession().getJcrRootNode().getNode(path.substring(1));
        } catch (RepositoryException ex) {
            return null;
        }
    }

    private static String pathOf(Node n) {
        try {
            return n.getPath();
        } catch (RepositoryException ex) {
            return null;
        }
    }

    /**
     * Selects the page of the given path: shows its EditPanel and tells the plugins.
     * @param path an absolute path or null
     */
    private void selectPage(String path) {
        // The path is set first, because getCurrentSelectedPage and the tree rebuild both read it.
        selectedPath = path;
        Node page = getCurrentSelectedPage();
        // addOrReplace covers the first call from the constructor, when there is no panelEdit yet;
        // a null page is passed on as it is.
        addOrReplace(new EditPanel("panelEdit", page, this));
        // Plugins learn about the new page before the view is refreshed.
        for (IEditPlugin p : getPlugins()) {
            p.setCurrentSelectedPage(page);
        }
        updateDataAndView();
    }

    /**
     * @return the selected page, read anew from the repository, or null
     */
    public Node getCurrentSelectedPage() {
        // Read from the repository on each call, so a deleted or moved page yields null.
        return getNode(selectedPath);
    }

    public Component getFeedbackPanel() {
        return feedback;
    }

    public Component getTreeNav() {
        return treeNav;
    }

    /**
     * Reloads the tree and the resources of the selected page.
     */
    public void updateDataAndView() {
        // A fresh root each time, so pages removed from the repository leave no stale nodes.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        resourcePaths.clear();
        try {
            Node edit = getEditNode();
            // Sections are listed in repository order, and only those with a child of the same
            // name under the user's edit node.
            for (NodeIterator it = getCMSSession().getJcrRootNode().getNode("sections").getNodes(); it.hasNext();) {
                Node section = it.nextNode();
                if (edit.hasNode(section.getName())) {
                    addPages(root, section);
                }
            }
            Node page = getCurrentSelectedPage();
            if (page != null) {
                for (NodeIterator it = page.getNodes(); it.hasNext();) {
                    Node res = it.nextNode();
                    // Only cms:resource children count; cms:page children are subpages and appear
                    // in the tree instead.
                    if (res.isNodeType("cms:resource")) {
                        resourcePaths.add(res.getPath());
                    }
                }
                // resource drafts are named by their path; keep those directly under this page
                String prefix = page.getPath().substring(1) + "/";
                for (NodeIterator it = getCMSSession().getJcrRootNode().getNode("drafts").getNodes(); it.hasNext();) {
                    Node res = it.nextNode();
                    String path = Tools.draftName2Path(res.getName());
                    if (res.isNodeType("cms:resource") && path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                        resourcePaths.add(res.getPath());
                    }
                }
            }
        } catch (RepositoryException ex) {
            Logger.getLogger(EditorPage.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
        treeModel.setRoot(root);
        // The page and upload actions need a selected page, so both forms are hidden without one.
        formPage.setVisible(selectedPath != null);
        formUpload.setVisible(selectedPath != null);
        // Paste is offered only after a cut.
        btPaste.setVisible(cutPath != null);
    }

    private void addPages(DefaultMutableTreeNode parent, Node page) throws RepositoryException {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(page.getPath());
        parent.add(n);
        // The tree nodes are new objects on every rebuild, so the selection is marked again by
        // comparing paths.
        if (page.getPath().equals(selectedPath)) {
            treeNav.getTreeState().selectNode(n, true);
        }
        for (NodeIterator it = page.getNodes(); it.hasNext();) {
            Node child = it.nextNode();
            // Only cms:page children are walked, depth first, so resources and other nodes stay
            // out of the tree.
            if (child.isNodeType("cms:page")) {
                addPages(n, child);
            }
        }
    }
}
