// Stand-in (see README) for the outside application's node manager of a workspace.
package org.quaritor.plugin.site.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class NodeManagerContainerPanel extends StandInPanel {
	public NodeManagerContainerPanel(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
