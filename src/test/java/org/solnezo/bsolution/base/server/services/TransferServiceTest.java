/*
 * Checks the TransferService: reading table names, columns and primary keys, loading a table into
 * a DataSet, copying a DataSet into a table through field mappings, and updating or inserting rows
 * by key. The service comes from the platform's locator, and a JdbcTemplate on the same DataSource
 * seeds and checks rows. One test builds the implementation directly on a DriverManagerDataSource
 * and counts database sessions before and after, to prove that calls made outside a transaction
 * close their connections.
 */
package org.solnezo.bsolution.base.server.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.solnezo.bsolution.base.common.services.TransferService;
import org.solnezo.framework.core.dataset.DataSet;
import org.solnezo.framework.datawarehouse.FieldMapping;
import org.solnezo.framework.datawarehouse.TransferInfo;
import org.solnezo.framework.datawarehouse.TransferResult;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class TransferServiceTest {

	private static JdbcTemplate db;

	private static TransferService transfer;

	@BeforeClass
	public static void startPlatform() throws Exception {
		new DefaultInitializer().init();
		db = new JdbcTemplate((DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class));
		transfer = (TransferService) ServiceFactory.getServiceLocator().getService(TransferService.class);
	}

	@Test
	public void tableNamesColumnsAndPrimaryKeys() throws Exception {
		String[][] names = transfer.getTableNames();
		boolean found = false;
		// The first element of each entry is the table name; OR-ing over the loop makes the check
		// independent of order.
		for (String[] name : names) {
			found |= "TRANSFER_SOURCE".equals(name[0]);
		}
		assertTrue(found);

		DataSet columns = transfer.getColumnsDataSet("TRANSFER_SOURCE");
		// TRANSFER_SOURCE is expected to have exactly two columns, ID then NAME in that order,
		// with ID as its only primary key column.
		assertEquals(2, columns.getRowCount());
		assertEquals("ID", columns.getValue(0, "COLUMN_NAME"));
		assertEquals("NAME", columns.getValue(1, "COLUMN_NAME"));

		DataSet keys = transfer.getPrimaryKeysDataSet("TRANSFER_SOURCE");
		assertEquals(1, keys.getRowCount());
		assertEquals("ID", keys.getValue(0, "COLUMN_NAME"));
	}

	@Test
	public void callsOutsideATransactionReleaseTheirConnections() throws Exception {
		TransferServiceImpl service = new TransferServiceImpl();
		// DriverManagerDataSource opens a fresh physical connection on each request, so any
		// connection left open adds a row to the sessions count compared below.
		service.setDataSource(new DriverManagerDataSource(System.getProperty("plazma.database.url"), "sa", ""));
		String sessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
		int open = db.queryForInt(sessions);
		service.getTableNames();
		service.loadDataSet("CONTACT");
		assertEquals(open, db.queryForInt(sessions));
	}

	@Test
	public void dataSetCopiedThroughMappingThenTableUpdated() throws Exception {
		// The table is emptied first so that its row count equals the number of contacts loaded.
		db.update("DELETE FROM TRANSFER_SOURCE");
		db.update("INSERT INTO CONTACT (ID, FIRST_NAME, LAST_NAME) VALUES (?, ?, ?)", new Object[] {201, "Anna", "Berg"});
		DataSet contacts = transfer.loadDataSet("CONTACT");
		// Each mapping goes from a source column to a target column: CONTACT.ID to ID and
		// LAST_NAME to NAME, so contact 201 arrives with NAME "Berg".
		List<FieldMapping> mapping = Arrays.asList(new FieldMapping("ID", "ID"), new FieldMapping("LAST_NAME", "NAME"));

		transfer.insertDataSet(contacts, "TRANSFER_SOURCE", mapping);
		// Every loaded contact becomes one row, not just 201.
		assertEquals(contacts.getRowCount(), db.queryForInt("SELECT COUNT(*) FROM TRANSFER_SOURCE"));
		assertEquals("Berg", db.queryForObject("SELECT NAME FROM TRANSFER_SOURCE WHERE ID = 201", String.class));

		// The columns are listed NAME first, unlike the table, so values must be matched by name.
		// Row 201 already exists and is updated, giving an update count of 1; row 202 does not,
		// and is inserted, giving an insert count of 1.
		DataSet changes = new DataSet(new String[] {"NAME", "ID"});
		changes.addRow(new Object[] {"Berger", 201});
		changes.addRow(new Object[] {"Dahl", 202});
		TransferResult result = transfer.updateTable(changes, new TransferInfo("TRANSFER_SOURCE", Arrays.asList(new FieldMapping("ID", "ID"), new FieldMapping("NAME", "NAME"))));
		assertEquals(1, result.getUpdateCount());
		assertEquals(1, result.getInsertCount());
		assertEquals("Berger", db.queryForObject("SELECT NAME FROM TRANSFER_SOURCE WHERE ID = 201", String.class));
		assertEquals("Dahl", db.queryForObject("SELECT NAME FROM TRANSFER_SOURCE WHERE ID = 202", String.class));
	}

}
