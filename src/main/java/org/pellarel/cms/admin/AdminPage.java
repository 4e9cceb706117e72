package org.pellarel.cms.admin;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebPage;

@AuthorizeInstantiation("ADMIN")
public class AdminPage extends WebPage {

    private DefaultMutableTreeNode sectionNode = new DefaultMutableTreeNode("sections");

    public AdminPage() {
    }

    public void updateDataAndView() {
    }

    public void setSelectedNode(DefaultMutableTreeNode node) {
    }

    public DefaultMutableTreeNode getSectionNode() {
        return sectionNode;
    }

    public Component getTreeNav() {
        return null;
    }

    public void updateTreeModel(AjaxRequestTarget target, String sectionName) {
    }
}
