/*
 * Builds the admin page around a Swing tree model shown by a Wicket LinkTree. The tree has fixed
 * entries for sections, backup and users, then one entry per configured admin plugin, with each
 * section in the repository listed under the sections entry. Clicking an entry stores it as the
 * selected node and calls updateDataAndView. That method first rebuilds the section entries from
 * the repository through updateTreeModel, then swaps the component with the id panelContent for
 * the panel that matches the selection. The sections, single-section and backup panels are given
 * this page as an argument.
 */
package org.pellarel.cms.admin;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.wicket.Component;
import org.apache.wicket.ResourceReference;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.tree.BaseTree;
import org.apache.wicket.markup.html.tree.LinkIconPanel;
import org.apache.wicket.markup.html.tree.LinkTree;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.pellarel.cms.IAdminPlugin;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.admin.addins.AddInPanel;
import org.pellarel.cms.admin.addins.BackupPanel;
import org.pellarel.cms.admin.addins.SectionsPanel;
import org.pellarel.cms.admin.addins.SingleSectionPanel;
import org.pellarel.cms.admin.addins.UsersPanel;
import org.pellarel.cms.helper.AdminNavPanel;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * The admin interface: a navigation tree of the sections node with one child per section, the backup, the user
 * management and the configured admin plugins. The panel of the selected entry is shown beside the tree.
 */
@AuthorizeInstantiation("ADMIN")
public class AdminPage extends WebPage {

    /**
     * The invisible root; its children, in order, are the three fixed entries and then the plugin
     * entries, and getPlugin depends on that order.
     */
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    private DefaultMutableTreeNode sectionNode;
    private DefaultMutableTreeNode backupNode;
    private DefaultMutableTreeNode usersNode;
    /**
     * The entry whose panel is shown, or null for none; updateTreeModel may clear it or replace it
     * with a new node.
     */
    private DefaultMutableTreeNode selectedNode;
    private DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    private LinkTree treeNav;
    private FeedbackPanel feedback;

    public AdminPage() {
        // an add-in shows its own messages
        feedback = new FeedbackPanel("feedbackPanel", new IFeedbackMessageFilter() {

            // Messages reported by an AddInPanel or by any component inside one are rejected here.
            // Messages without a reporter, or from the page itself such as the repository error of
            // updateTreeModel, are shown.
            public boolean accept(FeedbackMessage message) {
                Component c = message.getReporter();
                return c == null || !(c instanceof AddInPanel || c.findParent(AddInPanel.class) != null);
            }
        });
        feedback.setOutputMarkupId(true);
        add(feedback);

        add(new Label("lblTitle", new ResourceModel("adminPage")));
        add(new AdminNavPanel("panelAdminNav", AdminPage.class));
        add(new Link("lnkLogout") {

            @Override
            public void onClick() {
                ((PellarelCMSSession) getSession()).signOut();
                setResponsePage(((PellarelCMS) getApplication()).getHomePage());
            }
        });

        // the fixed entries; the plugins follow them, so a plugin's index is its position less 3
        sectionNode = new DefaultMutableTreeNode(getString("sections"));
        backupNode = new DefaultMutableTreeNode(getString("backup"));
        usersNode = new DefaultMutableTreeNode(getString("users"));
        rootNode.add(sectionNode);
        rootNode.add(backupNode);
        rootNode.add(usersNode);
        // Plugin entries follow in the order of the configuration's list, each labelled with its
        // plugin's name.
        for (IAdminPlugin p : getPlugins()) {
            rootNode.add(new DefaultMutableTreeNode(p.getPluginName()));
        }

        treeNav = new LinkTree("treeNav", treeModel) {

            @Override
            protected Component newNodeComponent(String id, IModel<Object> model) {
                return new LinkIconPanel(id, model, this) {

                    @Override
                    protected void onNodeLinkClicked(Object node, BaseTree tree, AjaxRequestTarget target) {
                        super.onNodeLinkClicked(node, tree, target);
                        // The clicked node is stored and the panel rebuilt; with the regular link
                        // type this is a full page request, so the replaced panel renders without
                        // an Ajax target.
                        setSelectedNode((DefaultMutableTreeNode) node);
                        updateDataAndView();
                    }

                    @Override
                    protected ResourceReference getImageResourceReference(BaseTree tree, Object node) {
                        // Only plugin entries can bring their own icon; for the other entries
                        // getPlugin returns null and the tree's default icon is used.
                        IAdminPlugin p = getPlugin((DefaultMutableTreeNode) node);
                        return p != null && p.getAddinIcon() != null ? p.getAddinIcon() : super.getImageResourceReference(tree, node);
                    }
                };
            }
        };
        // With the root hidden, its children appear as the top level of the navigation.
        treeNav.setRootLess(true);
        treeNav.setLinkType(BaseTree.LinkType.REGULAR);
        treeNav.setOutputMarkupId(true);
        // The sections entry starts expanded so its sections are visible at once.
        treeNav.getTreeState().expandNode(sectionNode);
        add(treeNav);

        // A placeholder is needed because updateDataAndView uses replace, which requires an
        // existing child with the id panelContent.
        add(new EmptyPanel("panelContent"));
        add(CSSPackageResource.getHeaderContribution(PellarelCMS.STYLE_REF));

        // With nothing selected yet, this fills the section entries and shows the empty panel.
        updateDataAndView();
    }

    private List<IAdminPlugin> getPlugins() {
        return ((PellarelCMS) getApplication()).CMS_CONFIGURATION.getAdminPlugins();
    }

    private IAdminPlugin getPlugin(DefaultMutableTreeNode node) {
        // Positions 0 to 2 are the fixed entries, so they map to negative values and null; for
        // example position 4 gives plugin 1. A section entry is not a child of the root, so
        // getIndex returns -1, giving -4 and null as well.
        int i = rootNode.getIndex(node) - 3;
        return i >= 0 ? getPlugins().get(i) : null;
    }

    /**
     * Reloads the sections into the tree and shows the panel of the selected entry.
     */
    public void updateDataAndView() {
        // Runs first because it rebuilds the section nodes and can replace selectedNode with the
        // new node of the same section, or leave it null if that section is gone, so the panel
        // below is chosen from current nodes.
        updateTreeModel(null, null);
        DefaultMutableTreeNode n = selectedNode;
        Component panel;
        if (n == null) {
            panel = new EmptyPanel("panelContent");
        } else if (n == sectionNode) {
            panel = new SectionsPanel("panelContent", this);
        } else if (n.getParent() == sectionNode) {
            panel = new SingleSectionPanel("panelContent", (String) n.getUserObject(), this);
        } else if (n == backupNode) {
            panel = new BackupPanel("panelContent", this);
        } else if (n == usersNode) {
            panel = new UsersPanel("panelContent");
        } else {
            // Anything left is a plugin entry, whose plugin builds the panel under the expected
            // id.
            panel = getPlugin(n).getPluginPanel("panelContent");
        }
        replace(panel);
    }

    /**
     * Selects a node of the tree; null selects nothing.
     */
    public void setSelectedNode(DefaultMutableTreeNode node) {
        selectedNode = node;
        if (node != null) {
            // The tree state is updated too, so the entry is rendered as selected.
            treeNav.getTreeState().selectNode(node, true);
        }
    }

    /**
     * @return the tree node of all sections
     */
    public DefaultMutableTreeNode getSectionNode() {
        return sectionNode;
    }

    public Component getTreeNav() {
        return treeNav;
    }

    /**
     * Reads the sections anew into the tree, in their order in the repository.
     * @param target the Ajax request to re-render the tree in, may be null
     * @param sectionName the section to select afterwards; null keeps the selection
     */
    public void updateTreeModel(AjaxRequestTarget target, String sectionName) {
        // The section nodes are about to be discarded, so a selected section is remembered by name
        // and the selection cleared; an explicit sectionName wins over the remembered one.
        // Example: with section news selected and sectionName null, news is selected again once
        // its new node is added.
        if (selectedNode != null && selectedNode.getParent() == sectionNode) {
            if (sectionName == null) {
                sectionName = (String) selectedNode.getUserObject();
            }
            selectedNode = null;
        }
        // Section children are rebuilt from scratch on every call.
        sectionNode.removeAllChildren();
        try {
            NodeIterator it = ((PellarelCMSSession) getSession()).getJcrRootNode().getNode("sections").getNodes();
            while (it.hasNext()) {
                DefaultMutableTreeNode n = new DefaultMutableTreeNode(it.nextNode().getName());
                sectionNode.add(n);
                // A null sectionName never matches, so nothing gets selected then; a selection
                // outside the sections stays unless a section name matches.
                if (n.getUserObject().equals(sectionName)) {
                    setSelectedNode(n);
                }
            }
        } catch (RepositoryException ex) {
            Logger.getLogger(AdminPage.class.getName()).log(Level.SEVERE, null, ex);
            // Reported on the page itself, so the page's feedback filter lets it through.
            error(getString("jcrerror"));
        }
        // Tells the tree that the subtree under the sections entry was replaced, so it drops the
        // discarded nodes.
        treeModel.nodeStructureChanged(sectionNode);
        // Only Ajax callers pass a target; with null the tree is rendered with the rest of the
        // page.
        if (target != null) {
            target.addComponent(treeNav);
        }
    }
}
