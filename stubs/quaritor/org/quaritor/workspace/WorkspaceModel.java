// Stand-in (see README) for the outside application's workspace model.
package org.quaritor.workspace;

import org.apache.wicket.model.IModel;

/**
 * Holds the workspace directly; detach releases nothing.
 */
public class WorkspaceModel implements IModel<Workspace> {
	private static final long serialVersionUID = 1L;
	private Workspace workspace;

	public WorkspaceModel(Workspace workspace) {
		this.workspace = workspace;
	}

	public Workspace getObject() {
		return workspace;
	}

	public void setObject(Workspace workspace) {
		this.workspace = workspace;
	}

	public void detach() {
	}
}
