package org.solnezo.framework.core.exception;

/**
 * The common checked exception of the platform; wraps its cause.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}

}
