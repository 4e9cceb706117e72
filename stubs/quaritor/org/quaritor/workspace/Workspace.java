// Stand-in (see README) for a workspace of the outside application: one JCR workspace, whose type
// (site, snapshot, prototype) is the prefix of its name.
package org.quaritor.workspace;

public class Workspace {
	private final WorkspaceManager manager;
	private final String id;

	Workspace(WorkspaceManager manager, String id) {
		this.manager = manager;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return id.split("_")[0];
	}

	public void delete() {
		manager.delete(this);
	}
}
