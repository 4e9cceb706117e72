// Stand-in (see README) for the outside application's prototype plugin: a prototype is a workspace
// holding a copy of the site's saved content.
package org.quaritor.plugin.prototype;

import org.quaritor.Brix;
import org.quaritor.workspace.Workspace;

public class PrototypePlugin {
	public static PrototypePlugin get() {
		return new PrototypePlugin();
	}

	public void createPrototype(Workspace workspace, String name) {
		Brix.get().getWorkspaceManager().createWorkspace("prototype", workspace);
	}
}
