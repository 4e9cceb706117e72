// Stand-in (see README) for the outside application's snapshot plugin: a snapshot is a workspace
// holding a copy of the site's saved content.
package org.quaritor.plugin.snapshot;

import org.quaritor.Brix;
import org.quaritor.workspace.Workspace;

public class SnapshotPlugin {
	private static final String TYPE = "snapshot";

	public static SnapshotPlugin get() {
		return new SnapshotPlugin();
	}

	public boolean isSnapshotWorkspace(Workspace workspace) {
		return TYPE.equals(workspace.getType());
	}

	public void createSnapshot(Workspace workspace, String comment) {
		Brix.get().getWorkspaceManager().createWorkspace(TYPE, workspace);
	}
}
