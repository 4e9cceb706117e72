// Stand-in (see README) for the outside application's snapshot manager of a workspace.
package org.quaritor.plugin.snapshot;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class ManageSnapshotsPanel extends StandInPanel {
	public ManageSnapshotsPanel(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
