// Stand-in (see README) for the outside application's WebDAV rules of a workspace.
package org.quaritor.plugin.site.webdav;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.workspace.Workspace;

public class RulesPanel extends StandInPanel {
	public RulesPanel(String id, IModel<Workspace> model) {
		super(id, model);
	}
}
