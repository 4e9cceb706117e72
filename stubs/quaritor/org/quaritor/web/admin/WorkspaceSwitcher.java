// Stand-in (see README) for the outside application's workspace switcher.
package org.quaritor.web.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class WorkspaceSwitcher extends StandInPanel {
	public WorkspaceSwitcher(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
