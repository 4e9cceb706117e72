// Stand-in (see README) for the outside application's folder node.
package org.quaritor.plugin.site.folder;

import org.quaritor.jcr.api.JcrNode;
import org.quaritor.jcr.api.JcrSession;

public class FolderNode extends JcrNode {
	public FolderNode(JcrNode node, JcrSession session) {
		super(node.getDelegate());
	}
}
