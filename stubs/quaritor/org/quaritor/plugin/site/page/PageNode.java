// Stand-in (see README) for the outside application's page node.
package org.quaritor.plugin.site.page;

import static org.quaritor.jcr.api.JcrSession.call;

import javax.jcr.Node;

import org.quaritor.Brix;
import org.quaritor.jcr.api.JcrNode;

public class PageNode extends AbstractContainer {
	public PageNode(Node delegate) {
		super(delegate);
	}

	/** Makes the (nt:file) node a page: it takes any property and child, and gets its content node. */
	public static PageNode initialize(JcrNode node) {
		Node n = node.getDelegate();
		return call(() -> {
			n.addMixin(Brix.NODE_MIXIN);
			n.addNode("jcr:content", "nt:unstructured");
			return new PageNode(n);
		});
	}

	public void setTitle(String title) {
		setProperty("title", title);
	}

	public void setData(String data) {
		setProperty("data", data);
	}
}
