/*
 * Exercises the ERMPaymentLinkManager entry points updateLinks, deleteLinks, loadLinks, postSave
 * and postDelete against the platform database. Each test seeds rows with plain SQL or through
 * link(), and then calls execute, which wraps an entry point name, a one-element argument array
 * and an EntityManager on the test's connection into the parameter map the manager reads. Results
 * are read back from the tables with links() and paidAndStatus(). startPlatform must run first,
 * because it supplies the shared DataSource that setUp takes each test's connection from.
 */
package org.solnezo.bsolution.bank.server.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.solnezo.bsolution.bank.common.beans.PaymentDocument;
import org.solnezo.bsolution.bank.common.beans.PaymentDocumentLink;
import org.solnezo.bsolution.document.common.beans.DocumentTitle;
import org.solnezo.bsolution.finance.common.beans.FinanceDocument;
import org.solnezo.framework.erm.EntityManager;
import org.solnezo.framework.erm.procedure.AbstractProcedure;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;

public class ERMPaymentLinkManagerTest {

	/**
	 * Set once per class in startPlatform and shared by every test.
	 */
	private static DataSource dataSource;

	/**
	 * One connection per test, opened in setUp and closed in tearDown; helpers and each
	 * EntityManager use it, so the manager sees the rows the test has just written.
	 */
	private Connection cn;

	@BeforeClass
	public static void startPlatform() throws Exception {
		new DefaultInitializer().init();
		dataSource = (DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class);
	}

	@Before
	public void setUp() throws Exception {
		cn = dataSource.getConnection();
		// The tables are emptied before each test so that fixed ids such as 101 can be inserted
		// again; the link table and the two document tables are cleared before DOCUMENT.
		sql("DELETE FROM PAYMENT_DOCUMENT_LINK");
		sql("DELETE FROM INVOICE");
		sql("DELETE FROM FINANCE_DOCUMENT");
		sql("DELETE FROM DOCUMENT");
	}

	@After
	public void tearDown() throws Exception {
		cn.close();
	}

	@Test
	public void updateLinksInsertsUpdatesAndDeletes() throws Exception {
		// Payment 1 gets saved links to 101, 102 and 103, and payment 2 gets one to 104, which
		// proves that only payment 1's rows are touched.
		PaymentDocument payment = payment(1);
		PaymentDocumentLink changed = link(payment, 101);
		PaymentDocumentLink deleted = link(payment, 102);
		link(payment, 103);
		PaymentDocumentLink other = link(payment(2), 104);
		// What the document holds now: a new link, a changed one, one marked deleted and a new
		// one marked deleted before it was saved; the link to 103 is no longer there.
		PaymentDocumentLink added = new PaymentDocumentLink();
		added.setPaymentDocument(payment);
		added.setReasonDocument(title(105, null));
		PaymentDocumentLink dropped = new PaymentDocumentLink();
		dropped.setPaymentDocument(payment);
		dropped.setReasonDocument(title(107, null));
		dropped.setDeleted(true);
		// changed keeps its saved id but now points to 106, so updateLinks has to update its row
		// rather than insert a new one.
		changed.setReasonDocument(title(106, null));
		deleted.setDeleted(true);
		payment.getPaymentDocumentLinks().add(added);
		payment.getPaymentDocumentLinks().add(changed);
		payment.getPaymentDocumentLinks().add(deleted);
		payment.getPaymentDocumentLinks().add(dropped);

		// Expected outcome: 103 is gone from the list, so it is deleted; 102 is marked deleted;
		// changed now points to 106; added is inserted and gets an id; dropped was never saved, so
		// it stays without an id.
		execute("updateLinks", payment);

		assertNotNull(added.getId());
		assertNull(dropped.getId());
		// Rows come in id order, and changed was saved before added, so its entry comes first.
		assertEquals(changed.getId() + ":106 " + added.getId() + ":105", links(1));
		assertEquals(other.getId() + ":104", links(2));
	}

	@Test
	public void deleteLinksDeletesTheDocumentsSavedLinks() throws Exception {
		PaymentDocument payment = payment(1);
		link(payment, 101);
		link(payment, 102);
		PaymentDocumentLink other = link(payment(2), 103);

		// Only payment 1's rows should go; the row for payment 2 to 103 is the control.
		execute("deleteLinks", payment);

		assertEquals("", links(1));
		assertEquals(other.getId() + ":103", links(2));
	}

	@Test
	public void loadLinksFillsTheReasonDocumentsWithTheirLinkIds() throws Exception {
		// The two reason documents carry totals, so the test can check that loadLinks fills more
		// than the ids.
		sql("INSERT INTO FINANCE_DOCUMENT (ID, TOTAL_WITH_TAX) VALUES (101, 120.50), (102, 30)");
		PaymentDocument payment = payment(1);
		PaymentDocumentLink first = link(payment, 101);
		PaymentDocumentLink second = link(payment, 102);

		execute("loadLinks", payment);

		assertEquals(2, payment.getReasonDocuments().size());
		FinanceDocument reason = payment.getReasonDocuments().get(0);
		assertEquals(Integer.valueOf(101), reason.getId());
		assertEquals(first.getId(), reason.getLinkId());
		// 120.50 is stored and 120.5 is read back, which is exact in a double, so the delta is 0.
		assertEquals(120.5, reason.getTotalWithTax(), 0);
		assertEquals(second.getId(), payment.getReasonDocuments().get(1).getLinkId());
	}

	@Test
	public void postSaveMarksTheReasonPaidAndPostDeleteUnpaid() throws Exception {
		sql("INSERT INTO DOCUMENT (ID, DOCUMENT_STATUS_ID) VALUES (101, 1)");
		sql("INSERT INTO INVOICE (ID, IS_PAID) VALUES (101, 'N')");
		PaymentDocumentLink link = new PaymentDocumentLink();
		// Only the reason document's id and type code are set; these alone should let postSave
		// turn the INVOICE row's IS_PAID to Y with status PAID, and let postDelete turn it back to
		// N with status CREATED.
		link.setReasonDocument(title(101, "INVOICE"));

		execute("postSave", link);
		assertEquals("Y PAID", paidAndStatus(101));

		execute("postDelete", link);
		assertEquals("N CREATED", paidAndStatus(101));
	}

	@Test
	public void refusesUnknownEntryPointMissingArgumentAndInvalidTypeCode() throws Exception {
		PaymentDocumentLink link = new PaymentDocumentLink();
		// A type code with extra SQL text appended; postSave is expected to refuse it with
		// "Invalid document type code" before running anything.
		link.setReasonDocument(title(101, "INVOICE; DROP TABLE DOCUMENT"));
		// An unknown entry point fails, and its name appears in the message; a null argument fails
		// with a message containing "required".
		assertFails("saveAll", link, "saveAll");
		assertFails("postSave", null, "required");
		assertFails("postSave", link, "Invalid document type code");
	}

	/**
	 * Passes only when execute throws a RuntimeException whose message contains the given text.
	 * fail() throws an AssertionError, which is not a RuntimeException, so the catch does not
	 * swallow it.
	 */
	private void assertFails(String entryPoint, Object value, String message) throws Exception {
		try {
			execute(entryPoint, value);
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains(message));
		}
	}

	private void execute(String entryPoint, Object value) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put(AbstractProcedure.ENTRY_POINT, entryPoint);
		// The array always holds exactly one value, even when that value is null, so the null case
		// still reaches the manager's own argument check.
		parameters.put(AbstractProcedure.PARAMETER_VALUES, new Object[] {value});
		parameters.put(AbstractProcedure.ENTITY_MANAGER, new EntityManager(cn));
		new ERMPaymentLinkManager().execute(cn, parameters);
	}

	private PaymentDocument payment(int id) {
		PaymentDocument payment = new PaymentDocument();
		payment.setId(id);
		return payment;
	}

	private DocumentTitle title(int id, String typeCode) {
		DocumentTitle title = new DocumentTitle();
		title.setId(id);
		title.setDocumentTypeCode(typeCode);
		return title;
	}

	/**
	 * A saved link.
	 */
	private PaymentDocumentLink link(PaymentDocument payment, int reasonId) {
		PaymentDocumentLink link = new PaymentDocumentLink();
		link.setPaymentDocument(payment);
		link.setReasonDocument(title(reasonId, null));
		// The test relies on the insert to assign the link's id, which later assertions compare
		// against.
		new EntityManager(cn).insert(link);
		return link;
	}

	/**
	 * The payment document's saved links as "id:reason id", in id order.
	 */
	private String links(int paymentId) throws Exception {
		StringBuilder buf = new StringBuilder();
		ResultSet rs = query("SELECT ID, REASON_DOCUMENT_ID FROM PAYMENT_DOCUMENT_LINK WHERE PAYMENT_DOCUMENT_ID = ? ORDER BY ID", paymentId);
		while (rs.next()) {
			// A space goes in only between entries, so two rows give "5:106 6:105" and no rows
			// give "".
			buf.append(buf.length() == 0 ? "" : " ").append(rs.getInt(1)).append(':').append(rs.getInt(2));
		}
		return buf.toString();
	}

	private String paidAndStatus(int id) throws Exception {
		// The invoice is joined to its document and that document's status, so one row carries
		// both the paid flag and the status code, for example "Y PAID".
		ResultSet rs = query("SELECT I.IS_PAID, S.CODE FROM INVOICE I, DOCUMENT D, DOCUMENT_STATUS S WHERE I.ID = ? AND D.ID = I.ID AND S.ID = D.DOCUMENT_STATUS_ID", id);
		rs.next();
		return rs.getString(1) + " " + rs.getString(2);
	}

	/**
	 * Runs a query that takes one int parameter.
	 */
	private ResultSet query(String sql, int id) throws Exception {
		PreparedStatement pstm = cn.prepareStatement(sql);
		pstm.setInt(1, id);
		return pstm.executeQuery();
	}

	private void sql(String sql) throws Exception {
		Statement stm = cn.createStatement();
		stm.execute(sql);
		stm.close();
	}

}
