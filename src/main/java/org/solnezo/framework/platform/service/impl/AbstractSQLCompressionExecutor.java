/*
 * Base for SQL-backed compression steps. Each of the three public steps opens a Statement with
 * createStatement, hands it and the data to the matching abstract method a subclass implements,
 * turns any SQLException into a DAOException and closes the Statement in a finally block.
 * Parameters live in a map that subclasses read through getParameters.
 */
package org.solnezo.framework.platform.service.impl;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.dao.AbstractSQLExecutor;
import org.solnezo.framework.platform.service.SQLCompressionExecutor;

public abstract class AbstractSQLCompressionExecutor extends AbstractSQLExecutor implements SQLCompressionExecutor {
	
	/**
	 * Package-visible; setParameters replaces this reference, so setParameter entries go into the
	 * caller's own map.
	 */
	Map parameters = new HashMap();
	
	/**
	 * Recreates an empty map if setParameters was given null, so setParameter never writes to a
	 * null map.
	 */
	protected Map getParameters() {
		if (parameters == null) {
			parameters = new HashMap();
		}
		return parameters;
	}
	
	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}
	
	public void setParameter(Object key, Object value) {
		getParameters().put(key, value);
	}
	
	public void compression(Serializable data) throws ApplicationException {
		Statement stm = null;
		try {
			stm = createStatement();
			// Only SQLException is converted; an ApplicationException from the subclass propagates
			// as thrown, after the finally block closes the statement.
			executeCompression(stm, data);
		} catch (SQLException ex) {
			throw new DAOException(ex);
		} finally {
			close(stm);
		}
	}
	
	public void beforeCompression(Serializable data) throws ApplicationException {
		Statement stm = null;
		try {
			stm = createStatement();
			beforeCompression(stm, data);
		} catch (SQLException ex) {
			throw new DAOException(ex);
		} finally {
			close(stm);
		}
	}
	
	public void afterCompression(Serializable data) throws ApplicationException {
		Statement stm = null;
		try {
			stm = createStatement();
			afterCompression(stm, data);
		} catch (SQLException ex) {
			throw new DAOException(ex);
		} finally {
			close(stm);
		}
	}

	protected abstract void executeCompression(Statement stm, Serializable data) throws SQLException, ApplicationException;
	protected abstract void beforeCompression(Statement stm, Serializable data) throws SQLException, ApplicationException;
	protected abstract void afterCompression(Statement stm, Serializable data) throws SQLException, ApplicationException;
	
}
