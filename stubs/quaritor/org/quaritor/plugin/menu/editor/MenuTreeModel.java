// Stand-in (see README) for the outside application's tree model of a menu: one tree node per
// entry, holding the entry.
package org.quaritor.plugin.menu.editor;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.quaritor.plugin.menu.Menu;

public class MenuTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;

	public MenuTreeModel(Menu.RootEntry root) {
		super(node(root));
	}

	private static DefaultMutableTreeNode node(Menu.Entry entry) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry);
		for (Menu.ChildEntry child : entry.getChildren()) {
			node.add(node(child));
		}
		return node;
	}

	@Override
	public TreeNode getRoot() {
		return (TreeNode) super.getRoot();
	}
}
