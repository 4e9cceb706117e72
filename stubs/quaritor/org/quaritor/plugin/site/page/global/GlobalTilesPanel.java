// Stand-in (see README) for the outside application's global tiles panel of a workspace.
package org.quaritor.plugin.site.page.global;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class GlobalTilesPanel extends StandInPanel {
	public GlobalTilesPanel(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
