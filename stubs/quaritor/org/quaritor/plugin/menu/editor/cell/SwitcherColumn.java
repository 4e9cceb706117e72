// Stand-in (see README) for the outside application's menu editor column; a cell shows its entry.
package org.quaritor.plugin.menu.editor.cell;

import javax.swing.tree.TreeNode;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.tree.AbstractTree;
import org.apache.wicket.model.IModel;

public class SwitcherColumn {
	public SwitcherColumn(String id, IModel<String> header, Object location) {
	}

	public Component newCell(AbstractTree tree, String id, IModel<TreeNode> node) {
		return new Label(id, node);
	}
}
