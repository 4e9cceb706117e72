// Stand-in (see README) for the outside application's workspace manager, over the repository's
// JCR workspaces. Jackrabbit 1.4 cannot delete a workspace, so a deleted one is only left out.
package org.quaritor.workspace;

import static org.quaritor.jcr.api.JcrSession.call;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.jcr.NodeIterator;
import javax.jcr.Session;

import org.apache.jackrabbit.api.JackrabbitWorkspace;
import org.quaritor.Brix;

public class WorkspaceManager {
	private final Brix brix;
	private final Session session;
	private final Set<String> deleted = new HashSet<>();

	public WorkspaceManager(Brix brix, Session session) {
		this.brix = brix;
		this.session = session;
	}

	public List<Workspace> getWorkspaces() {
		List<Workspace> workspaces = new ArrayList<>();
		for (String name : names()) {
			if (!deleted.contains(name)) {
				workspaces.add(new Workspace(this, name));
			}
		}
		return workspaces;
	}

	/** Creates a workspace of the type; with a source, it starts with the source's saved content. */
	public Workspace createWorkspace(String type, Workspace from) {
		String name = type + "_" + names().length;
		call(() -> {
			((JackrabbitWorkspace) session.getWorkspace()).createWorkspace(name);
			if (from != null) {
				// a fresh session on the source sees only what has been saved
				Session source = brix.login(from.getId()), target = brix.login(name);
				try {
					for (NodeIterator i = source.getRootNode().getNodes(); i.hasNext();) {
						String path = i.nextNode().getPath();
						if (!path.equals("/jcr:system")) {
							target.getWorkspace().copy(from.getId(), path, path);
						}
					}
				} finally {
					source.logout();
					target.logout();
				}
			}
			return null;
		});
		return new Workspace(this, name);
	}

	void delete(Workspace workspace) {
		deleted.add(workspace.getId());
	}

	private String[] names() {
		return call(() -> session.getWorkspace().getAccessibleWorkspaceNames());
	}
}
