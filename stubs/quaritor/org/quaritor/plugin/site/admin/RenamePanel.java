// Stand-in (see README) for the outside application's panel that renames a node.
package org.quaritor.plugin.site.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public abstract class RenamePanel extends StandInPanel {
	public RenamePanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	protected abstract void onLeave();
}
