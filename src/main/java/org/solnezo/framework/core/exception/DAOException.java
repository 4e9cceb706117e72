/*
 * Wraps a JDBC SQLException as the cause of the platform's checked ApplicationException.
 */
package org.solnezo.framework.core.exception;

import java.sql.SQLException;

/**
 * A database error.
 */
public class DAOException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public DAOException(SQLException cause) {
		super(cause);
	}

}
