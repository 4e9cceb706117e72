package org.solnezo.framework.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.solnezo.framework.platform.service.ServiceFactory;

/**
 * Supplies statements on connections of the platform's DataSource.
 */
public abstract class AbstractSQLExecutor implements SQLExecutor {

	/**
	 * A statement on a new connection; close(Statement) releases both.
	 */
	protected Statement createStatement() throws SQLException {
		DataSource dataSource = (DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class);
		return dataSource.getConnection().createStatement();
	}

	/**
	 * Closes the statement and its connection; errors while closing are ignored.
	 */
	protected void close(Statement stm) {
		if (stm == null) {
			return;
		}
		try {
			Connection cn = stm.getConnection();
			stm.close();
			cn.close();
		} catch (SQLException e) {
		}
	}

}
