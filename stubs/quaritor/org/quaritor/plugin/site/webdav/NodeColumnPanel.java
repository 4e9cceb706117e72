// Stand-in (see README) for the outside application's node column of a WebDAV rule.
package org.quaritor.plugin.site.webdav;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public abstract class NodeColumnPanel extends StandInPanel {
	public NodeColumnPanel(String id, IModel<JcrNode> model, String workspaceId) {
		super(id, model);
	}

	protected abstract boolean isEditing();
}
