// Stand-in (see README) for the outside application's JCR session wrapper, over a Jackrabbit
// session; JCR's checked exceptions become unchecked ones.
package org.quaritor.jcr.api;

import java.util.concurrent.Callable;

import javax.jcr.Session;

public class JcrSession {
	private final Session delegate;

	public JcrSession(Session delegate) {
		this.delegate = delegate;
	}

	public static <T> T call(Callable<T> call) {
		try {
			return call.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public JcrNode getRootNode() {
		return call(() -> new JcrNode(delegate.getRootNode()));
	}

	public void save() {
		call(() -> {
			delegate.save();
			return null;
		});
	}
}
