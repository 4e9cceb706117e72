// Stand-in (see README) for the outside application's panel that creates a prototype.
package org.quaritor.plugin.prototype;

import org.quaritor.web.StandInPanel;

public class CreatePrototypePanel extends StandInPanel {
	public CreatePrototypePanel(String id, String workspaceId, String name) {
		super(id);
	}
}
