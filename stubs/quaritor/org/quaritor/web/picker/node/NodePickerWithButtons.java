// Stand-in (see README) for the outside application's node picker with buttons.
package org.quaritor.web.picker.node;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.tree.JcrTreeNode;

public class NodePickerWithButtons extends StandInPanel {
	public NodePickerWithButtons(String id, IModel<JcrNode> model, JcrTreeNode root, FileNodeFilter visibilityFilter, FileNodeFilter enabledFilter) {
		super(id, model);
	}
}
