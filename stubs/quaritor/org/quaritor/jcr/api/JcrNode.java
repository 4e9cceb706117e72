// Stand-in (see README) for the outside application's JCR node wrapper, over a Jackrabbit node.
package org.quaritor.jcr.api;

import static org.quaritor.jcr.api.JcrSession.call;

import javax.jcr.Node;

/**
 * Wraps a JCR node; JcrSession.call turns each checked repository exception into an
 * IllegalStateException.
 */
public class JcrNode {
	private final Node delegate;

	public JcrNode(Node delegate) {
		this.delegate = delegate;
	}

	public Node getDelegate() {
		return delegate;
	}

	public JcrNode addNode(String name) {
		return call(() -> new JcrNode(delegate.addNode(name)));
	}

	public JcrNode addNode(String name, String type) {
		return call(() -> new JcrNode(delegate.addNode(name, type)));
	}

	public void setProperty(String name, String value) {
		call(() -> delegate.setProperty(name, value));
	}

	public void setProperty(String name, long value) {
		call(() -> delegate.setProperty(name, value));
	}
}
