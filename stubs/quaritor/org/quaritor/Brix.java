// Stand-in (see README) for the outside application's core over a JCR repository: its workspace
// manager, and one session per workspace that lasts as long as the application.
package org.quaritor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.jcr.Repository;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.jackrabbit.api.JackrabbitNodeTypeManager;
import org.apache.wicket.Application;
import org.apache.wicket.MetaDataKey;
import org.quaritor.jcr.api.JcrSession;
import org.quaritor.workspace.WorkspaceManager;

/**
 * Logs in to the default workspace with fixed credentials, registers the NODE_MIXIN type from CND
 * text only when the repository lacks it, then keeps itself in the Wicket application's metadata,
 * where get() finds it.
 */
public class Brix {
	/** The mixin that lets a node of the site hold any property and child. */
	public static final String NODE_MIXIN = "quaritor:node";
	private static final String NODE_TYPES = "<quaritor='http://quaritor.org/jcr/1.0'>\n[" + NODE_MIXIN
			+ "] mixin\n - * (undefined)\n - * (undefined) multiple\n + * (nt:base) = nt:unstructured multiple";
	private static final MetaDataKey<Brix> KEY = new MetaDataKey<Brix>() {
		private static final long serialVersionUID = 1L;
	};
	private final Repository repository;
	private final WorkspaceManager workspaceManager;
	private final Map<String, JcrSession> sessions = new HashMap<>();

	public Brix(Application application, Repository repository) {
		this.repository = repository;
		Session session = login(null);
		JcrSession.call(() -> {
			JackrabbitNodeTypeManager types = (JackrabbitNodeTypeManager) session.getWorkspace().getNodeTypeManager();
			if (!types.hasNodeType(NODE_MIXIN)) {
				types.registerNodeTypes(new ByteArrayInputStream(NODE_TYPES.getBytes(StandardCharsets.UTF_8)),
						JackrabbitNodeTypeManager.TEXT_X_JCR_CND);
			}
			return null;
		});
		workspaceManager = new WorkspaceManager(this, session);
		application.setMetaData(KEY, this);
	}

	public static Brix get() {
		return Application.get().getMetaData(KEY);
	}

	public Session login(String workspaceName) {
		return JcrSession.call(() -> repository.login(new SimpleCredentials("admin", "admin".toCharArray()), workspaceName));
	}

	public WorkspaceManager getWorkspaceManager() {
		return workspaceManager;
	}

	public JcrSession getCurrentSession(String workspaceId) {
		return sessions.computeIfAbsent(workspaceId, id -> new JcrSession(login(id)));
	}
}
