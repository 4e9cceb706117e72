/*
 * Drives AbstractSQLCompressionExecutor through PhaseExecutor, which writes one VARIABLE row per
 * phase hook. The system period creator runs it while creating a period, and the rows read back
 * must show before, compression and after in that order, each stamped with the new period id. A
 * second test calls a phase with null data and expects the resulting SQL failure as DAOException.
 */
package org.solnezo.framework.platform.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.platform.PlatformEnvironment;
import org.solnezo.framework.platform.service.CompressionExecutor;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class SQLCompressionExecutorTest {

	/**
	 * Each phase adds a system variable: the data as name, the phase as value, with the period id.
	 */
	static class PhaseExecutor extends AbstractSQLCompressionExecutor {

		protected void beforeCompression(Statement stm, Serializable data) throws SQLException {
			add(stm, data, "before");
		}

		protected void executeCompression(Statement stm, Serializable data) throws SQLException {
			add(stm, data, "compression");
		}

		protected void afterCompression(Statement stm, Serializable data) throws SQLException {
			add(stm, data, "after");
		}

		/**
		 * The new ID is MAX(ID) + 1 within the same statement, or 1 when the table is empty, so
		 * rows get increasing ids in insertion order. The data is cast to String, so it must be a
		 * String or null.
		 */
		private void add(Statement stm, Serializable data, String phase) throws SQLException {
			PreparedStatement pstm = stm.getConnection().prepareStatement(
					"INSERT INTO VARIABLE (ID, NAME, STRING_VALUE, INTEGER_VALUE) SELECT COALESCE(MAX(ID), 0) + 1, ?, ?, ? FROM VARIABLE");
			pstm.setString(1, (String) data);
			pstm.setString(2, phase);
			// The test below finds the rows by INTEGER_VALUE equal to the id createPeriod returns,
			// so this parameter must hold that id while the phases run.
			pstm.setObject(3, getParameters().get(DefaultPeriodCreator.PERIOD_ID));
			pstm.executeUpdate();
			pstm.close();
		}

	}

	@Test
	public void periodCreatorRunsThePhasesInOrderOnTheDatabase() throws Exception {
		// Configures ServiceFactory and PlatformEnvironment.getSystem, which the DataSource lookup
		// and createPeriod below depend on.
		new DefaultInitializer().init();
		JdbcTemplate db = new JdbcTemplate((DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class));

		Integer periodId = PlatformEnvironment.getSystem().getPeriodCreator().createPeriod(new CompressionExecutor[] {new PhaseExecutor()}, "COMPRESSION_TEST");
		try {
			// Ordering by ID gives the order in which the phases ran, because each insert took the
			// next higher ID.
			List phases = db.queryForList("SELECT STRING_VALUE FROM VARIABLE WHERE NAME = ? AND INTEGER_VALUE = ? ORDER BY ID", new Object[] {"COMPRESSION_TEST", periodId}, String.class);
			// List.toString joins the values as "[a, b, c]", so this compares both the values and
			// their order.
			assertEquals("[before, compression, after]", phases.toString());
		} finally {
			// Removing the rows in finally keeps them from being left in VARIABLE when the
			// assertion fails.
			db.update("DELETE FROM VARIABLE WHERE NAME = ?", new Object[] {"COMPRESSION_TEST"});
		}
	}

	@Test
	public void failingPhaseRaisesDAOException() throws Exception {
		new DefaultInitializer().init();
		// The test expects the one-argument beforeCompression to report the SQLException from the
		// insert as DAOException.
		try {
			// no name: VARIABLE.NAME is NOT NULL
			new PhaseExecutor().beforeCompression((Serializable) null);
			fail();
		} catch (DAOException expected) {
		}
	}

}
