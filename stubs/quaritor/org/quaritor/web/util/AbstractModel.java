// Stand-in (see README) for the outside application's read-only model base.
package org.quaritor.web.util;

import org.apache.wicket.model.IModel;

public abstract class AbstractModel<T> implements IModel<T> {
	private static final long serialVersionUID = 1L;

	public void setObject(T object) {
		throw new UnsupportedOperationException();
	}

	public void detach() {
	}
}
