// Stand-in (see README) for the outside application's panel that restores items from a prototype.
package org.quaritor.plugin.prototype;

import org.quaritor.web.StandInPanel;

public class RestoreItemsPanel extends StandInPanel {
	public RestoreItemsPanel(String id, String prototypeId, String targetId) {
		super(id);
	}
}
