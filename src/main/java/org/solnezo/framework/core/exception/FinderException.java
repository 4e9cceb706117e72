package org.solnezo.framework.core.exception;

/**
 * Thrown when a lookup by id finds nothing.
 */
public class FinderException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public FinderException(String message) {
		super(message);
	}

}
