// Stand-in (see README) for the outside application's menu manager of a workspace.
package org.quaritor.plugin.menu;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class ManageMenuPanel extends StandInPanel {
	public ManageMenuPanel(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
