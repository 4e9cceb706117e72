// Stand-in (see README) for the outside application's admin panel of a workspace.
package org.quaritor.web.admin;

import org.quaritor.web.StandInPanel;

public class AdminPanel extends StandInPanel {
	public AdminPanel(String id, String workspaceId) {
		super(id);
	}
}
