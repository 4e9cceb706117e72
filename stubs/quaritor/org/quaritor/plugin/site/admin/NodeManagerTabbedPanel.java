// Stand-in (see README) for the outside application's tabbed node manager.
package org.quaritor.plugin.site.admin;

import java.util.List;

import org.quaritor.web.StandInPanel;
import org.quaritor.web.tab.IBrixTab;

public class NodeManagerTabbedPanel extends StandInPanel {
	public NodeManagerTabbedPanel(String id, List<IBrixTab> tabs) {
		super(id);
	}
}
