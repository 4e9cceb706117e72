package org.solnezo.framework.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC helpers.
 */
public class DBUtils {

	/**
	 * Runs one SQL statement on the connection.
	 */
	public static void execute(Connection cn, String sql) throws SQLException {
		Statement stm = cn.createStatement();
		try {
			stm.execute(sql);
		} finally {
			stm.close();
		}
	}

}
