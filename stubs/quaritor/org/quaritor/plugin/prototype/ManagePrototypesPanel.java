// Stand-in (see README) for the outside application's prototype manager of a workspace.
package org.quaritor.plugin.prototype;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class ManagePrototypesPanel extends StandInPanel {
	public ManagePrototypesPanel(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
