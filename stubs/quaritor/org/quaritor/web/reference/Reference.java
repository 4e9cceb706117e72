// Stand-in (see README) for the outside application's reference to a node or URL.
package org.quaritor.web.reference;

import java.io.Serializable;

public class Reference implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private Type type;

	public enum Type {
		URL
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
