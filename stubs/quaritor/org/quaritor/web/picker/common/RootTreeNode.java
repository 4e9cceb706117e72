// Stand-in (see README) for the outside application's tree node of a workspace's root.
package org.quaritor.web.picker.common;

import org.quaritor.web.tree.JcrTreeNode;

public class RootTreeNode implements JcrTreeNode {
	public RootTreeNode(String workspaceId) {
	}
}
