// Stand-in (see README) for the outside application's node picker.
package org.quaritor.web.picker.node;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.tree.JcrTreeNode;

public class NodePicker extends StandInPanel {
	public NodePicker(String id, IModel<JcrNode> model, JcrTreeNode root, FileNodeFilter visibilityFilter, FileNodeFilter enabledFilter) {
		super(id, model);
	}
}
