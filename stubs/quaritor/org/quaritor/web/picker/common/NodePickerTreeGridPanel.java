// Stand-in (see README) for the outside application's node picker tree.
package org.quaritor.web.picker.common;

import org.quaritor.web.StandInPanel;
import org.quaritor.web.picker.node.FileNodeFilter;
import org.quaritor.web.tree.JcrTreeNode;

public abstract class NodePickerTreeGridPanel extends StandInPanel {
	public NodePickerTreeGridPanel(String id, FileNodeFilter visibilityFilter, FileNodeFilter enabledFilter) {
		super(id);
	}

	protected abstract JcrTreeNode getRootNode();
}
