// Stand-in (see README) for the outside application's node model. It keeps the node itself, so
// the changes not yet saved in the application's session stay visible to the components.
package org.quaritor;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;

public class BrixNodeModel implements IModel<JcrNode> {
	private static final long serialVersionUID = 1L;
	private JcrNode node;

	public JcrNode getObject() {
		return node;
	}

	public void setObject(JcrNode node) {
		this.node = node;
	}

	public void detach() {
	}
}
