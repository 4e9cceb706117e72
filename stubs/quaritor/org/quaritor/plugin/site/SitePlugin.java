// Stand-in (see README) for the outside application's site plugin.
package org.quaritor.plugin.site;

import org.quaritor.jcr.api.JcrSession;
import org.quaritor.workspace.Workspace;

public class SitePlugin {
	public static final String TYPE = "site";

	public static SitePlugin get() {
		return new SitePlugin();
	}

	public boolean isSiteWorkspace(Workspace workspace) {
		return TYPE.equals(workspace.getType());
	}

	/** A site needs no structure beyond the workspace's root here. */
	public void initWorkspace(Workspace workspace, JcrSession session) {
	}
}
