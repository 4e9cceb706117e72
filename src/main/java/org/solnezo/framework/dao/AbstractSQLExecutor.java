package org.solnezo.framework.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.solnezo.framework.platform.service.ServiceFactory;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Supplies statements on connections of the platform's DataSource.
 */
public abstract class AbstractSQLExecutor implements SQLExecutor {

	/**
	 * A statement on a connection of the DataSource; close(Statement) releases both.
	 */
	protected Statement createStatement() throws SQLException {
		return getDataSource().getConnection().createStatement();
	}

	/**
	 * Closes the statement and releases its connection to the DataSource; errors while closing
	 * are ignored.
	 */
	protected void close(Statement stm) {
		if (stm == null) {
			return;
		}
		try {
			Connection cn = stm.getConnection();
			stm.close();
			DataSourceUtils.releaseConnection(cn, getDataSource());
		} catch (SQLException e) {
		}
	}

	private DataSource getDataSource() {
		return (DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class);
	}

}
