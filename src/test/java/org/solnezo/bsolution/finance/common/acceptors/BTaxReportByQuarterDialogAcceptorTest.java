/*
 * Runs BTaxReportByQuarterDialogAcceptor as the dialog does, through run(), and checks the report
 * parameters it fills in. These cover the IDN and the person name split over two lines,
 * organization activity and employee counts taken from the most specific VARIABLE row, the
 * quarter's tax payments picked by bank account or by marker text, and the sale amount for the
 * year to date. The nine documents 701 to 709 are inserted once in startPlatform and removed in
 * removeDocuments. VARIABLE is emptied before each test and given only the marker "#TAX".
 */
package org.solnezo.bsolution.finance.common.acceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Map;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.design.JRDesignField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;
import org.springframework.jdbc.core.JdbcTemplate;

public class BTaxReportByQuarterDialogAcceptorTest {

	/**
	 * The tables that removeDocuments clears of ids 701 to 709.
	 */
	private static final String[] TABLES = {"DOCUMENT", "FINANCE_DOCUMENT", "PAYMENT_OUTCOME", "CASH_OUTCOME", "PAYMENT_INCOME", "CASH_INCOME"};

	private static JdbcTemplate db;

	@BeforeClass
	public static void startPlatform() throws Exception {
		new DefaultInitializer().init();
		db = new JdbcTemplate((DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class));
		// year 2031, quarter 2 (April to June) unless said
		document(701, "PAYMENT_OUTCOME", "2031-04-10", 100.25, "rent", 7);
		// 701 and 703 pay account 7, but 703 falls in Q1; 702 (Q2) and 703 carry the marker in
		// full, 704 (cash, Q2) contains it in "fee #TAX", and 705 has no marker. Incomes: 706 in
		// Q1, 707 in Q2, 708 in Q3, 709 in the previous year.
		document(702, "PAYMENT_OUTCOME", "2031-05-11", 50, "#TAX", 8);
		document(703, "PAYMENT_OUTCOME", "2031-01-15", 30, "#TAX", 7);
		document(704, "CASH_OUTCOME", "2031-06-12", 25.5, "fee #TAX", null);
		document(705, "CASH_OUTCOME", "2031-06-13", 10, "other", null);
		document(706, "PAYMENT_INCOME", "2031-02-01", 1000, null, null);
		document(707, "CASH_INCOME", "2031-05-01", 200.5, null, null);
		document(708, "PAYMENT_INCOME", "2031-07-01", 5000, null, null);
		document(709, "CASH_INCOME", "2030-12-01", 300, null, null);
	}

	/**
	 * Income rows get only their id; outcome rows also get PAYMENT_MISSING and, when an account is
	 * given, PARTNER_BANK_ACCOUNT_ID.
	 */
	private static void document(int id, String table, String date, double total, String missing, Integer account) {
		// The document number "N" + id is the value assertDocuments compares.
		db.update("INSERT INTO DOCUMENT (ID, DOCUMENT_NO, DOCUMENT_DATE) VALUES (?, ?, ?)", new Object[] {id, "N" + id, Date.valueOf(date)});
		db.update("INSERT INTO FINANCE_DOCUMENT (ID, TOTAL_WITH_TAX) VALUES (?, ?)", new Object[] {id, total});
		if (table.endsWith("INCOME")) {
			db.update("INSERT INTO " + table + " (ID) VALUES (?)", new Object[] {id});
		} else if (account == null) {
			db.update("INSERT INTO " + table + " (ID, PAYMENT_MISSING) VALUES (?, ?)", new Object[] {id, missing});
		} else {
			db.update("INSERT INTO " + table + " (ID, PAYMENT_MISSING, PARTNER_BANK_ACCOUNT_ID) VALUES (?, ?, ?)", new Object[] {id, missing, account});
		}
	}

	@AfterClass
	public static void removeDocuments() {
		for (String table : TABLES) {
			db.update("DELETE FROM " + table + " WHERE ID BETWEEN 701 AND 709");
		}
		db.update("DELETE FROM VARIABLE");
	}

	@Before
	public void clearVariables() {
		db.update("DELETE FROM VARIABLE");
		variable("GOV_TAX_DOCUMENT_MARKER", "#TAX", null);
	}

	private void variable(String name, String stringValue, Integer integerValue) {
		// The new id is one more than the current maximum, or 1 on an empty table through
		// COALESCE, so variables can be added without a sequence.
		db.update("INSERT INTO VARIABLE (ID, NAME, STRING_VALUE, INTEGER_VALUE) SELECT COALESCE(MAX(ID), 0) + 1, ?, ?, ? FROM VARIABLE",
				new Object[] {name, stringValue, integerValue});
	}

	/**
	 * As the dialog calls the acceptor.
	 */
	private Map<String, Object> run(Integer year, Integer quarter) throws Exception {
		BTaxReportByQuarterDialogAcceptor acceptor = new BTaxReportByQuarterDialogAcceptor();
		// The IDN is padded with spaces, and the test expects the parameter trimmed to
		// "7701234567".
		acceptor.setOrganization("Sole trader Ivanov Petr Sidorovich", " 7701234567 ");
		acceptor.setYear(year);
		acceptor.setQuarter(quarter);
		// readParameters comes first; prepareData then adds its values to the same map, which is
		// what gets checked.
		Map<String, Object> parameters = acceptor.readParameters();
		acceptor.prepareData(parameters);
		return parameters;
	}

	@Test
	public void personNameFromVariablesOrTheOrganizationNameInTwoLines() throws Exception {
		Map<String, Object> parameters = run(2031, 2);
		assertEquals("7701234567", parameters.get("IDN"));
		assertEquals("Ivanov Petr Sidorovich", parameters.get("PERSON_NAME"));
		assertEquals("Ivanov Petr", parameters.get("PERSON_NAME_1"));
		assertEquals("Sidorovich", parameters.get("PERSON_NAME_2"));

		// With no name variables the person name comes from the organization name, split as
		// "Ivanov Petr" over "Sidorovich". PERSON_NAME replaces the full name, and PERSON_NAME_R
		// supplies the two lines, "Kuznetsovoy" and "Marii".
		variable("PERSON_NAME", "Kuznetsova Maria", null);
		assertEquals("Kuznetsova Maria", run(2031, 2).get("PERSON_NAME"));

		variable("PERSON_NAME_R", "Kuznetsovoy Marii", null);
		assertEquals("Kuznetsovoy", run(2031, 2).get("PERSON_NAME_1"));
		assertEquals("Marii", run(2031, 2).get("PERSON_NAME_2"));
	}

	@Test
	public void organizationActivityByYearAndQuarterThenYearThenPlain() throws Exception {
		variable("ORGANIZATION_ACTIVITY", "Trade", null);
		variable("ORGANIZATION_ACTIVITY_Y_2031", "Retail trade", null);
		variable("ORGANIZATION_ACTIVITY_YQ_2031_2", "Retail trade of food", null);
		// A blank quarter-3 variable is expected to be skipped, so 2031 Q3 falls back to the year
		// value "Retail trade", and 2030, which has no year value, gets the plain "Trade".
		variable("ORGANIZATION_ACTIVITY_YQ_2031_3", " ", null);

		assertEquals("Retail trade of food", run(2031, 2).get("ORGANIZATION_ACTIVITY_1"));
		assertEquals("Retail trade", run(2031, 3).get("ORGANIZATION_ACTIVITY"));
		assertEquals("Trade", run(2030, 3).get("ORGANIZATION_ACTIVITY"));
	}

	@Test
	public void employeeCountsByMonthFallBackToTheYear() throws Exception {
		variable("EMPLOYEE_COUNT", null, 5);
		variable("EMPLOYEE_COUNT_Y_2031", null, 7);
		variable("EMPLOYEE_COUNT_YM_2031_5", null, 9);

		// Quarter 2 covers April, May and June; only May has a month variable (9), so April and
		// June fall back to the year value 7, and 2030 falls back to the plain 5.
		Map<String, Object> parameters = run(2031, 2);
		assertEquals(7, parameters.get("EMPLOYEE_COUNT_1"));
		assertEquals(9, parameters.get("EMPLOYEE_COUNT_2"));
		assertEquals(7, parameters.get("EMPLOYEE_COUNT_3"));
		assertEquals(5, run(2030, 2).get("EMPLOYEE_COUNT_2"));
	}

	@Test
	public void quarterDocumentsByBankAccountOrMarkerPaddedToThree() throws Exception {
		// With account 7 set, Q2 yields 701 and the marked cash document 704: 100.25 + 25.5 =
		// 125.75. Without it, the marked 702 and 704 yield 50 + 25.5 = 75.5. The null third entry
		// shows the list padded to three rows.
		variable("GOV_TAX_BANK_ACCOUNT_ID_1", null, 7);
		Map<String, Object> parameters = run(2031, 2);
		assertDocuments(parameters, "N701", "N704", null);
		assertEquals(125.75, ((BigDecimal) parameters.get("TAX_AMOUNT")).doubleValue(), 0.001);

		db.update("DELETE FROM VARIABLE WHERE NAME LIKE 'GOV_TAX_BANK%'");
		parameters = run(2031, 2);
		assertDocuments(parameters, "N702", "N704", null);
		assertEquals(75.5, ((BigDecimal) parameters.get("TAX_AMOUNT")).doubleValue(), 0.001);
	}

	private void assertDocuments(Map<String, Object> parameters, String... numbers) throws Exception {
		// Reads DOCUMENT_NO from each row; each expected number uses up one row, and after them no
		// row may remain.
		JRDataSource rows = (JRDataSource) parameters.get("SUBREPORT_DATA_SOURCE");
		JRDesignField field = new JRDesignField();
		field.setName("DOCUMENT_NO");
		for (String number : numbers) {
			rows.next();
			assertEquals(number, rows.getFieldValue(field));
		}
		assertFalse(rows.next());
	}

	@Test
	public void saleAmountFromTheFirstQuarterUpToTheGivenOne() throws Exception {
		// Q2 adds the 2031 incomes through June, 1000 + 200.5 = 1200.5; 708 in July and 709 in
		// 2030 are left out, and Q1 gives only 1000.
		assertEquals(1200.5, ((BigDecimal) run(2031, 2).get("SALE_AMOUNT")).doubleValue(), 0.001);
		assertEquals(1000, ((BigDecimal) run(2031, 1).get("SALE_AMOUNT")).doubleValue(), 0.001);
	}

}
