/*
 * Dispatches a procedure call, by entry point name, to code that loads, synchronizes or deletes
 * the links between a payment document and its reason documents, or that marks a linked document
 * paid or unpaid after a link is saved or deleted. The helpers reach the database through
 * getEntityManager(), which execute sets from the parameters before dispatch and clears in its
 * finally block. A paid change writes IS_PAID in the table named by the document's type code. It
 * then sets DOCUMENT_STATUS_ID to that type's PAID or CREATED status, when one exists.
 */
package org.solnezo.bsolution.bank.server.services;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.solnezo.bsolution.bank.common.beans.PaymentDocument;
import org.solnezo.bsolution.bank.common.beans.PaymentDocumentLink;
import org.solnezo.bsolution.document.DocumentEnvironment;
import org.solnezo.bsolution.document.common.beans.DocumentStatus;
import org.solnezo.bsolution.document.common.beans.DocumentTitle;
import org.solnezo.bsolution.finance.common.beans.FinanceDocument;
import org.solnezo.framework.erm.procedure.AbstractProcedure;
import org.solnezo.framework.util.DBUtils;
import org.solnezo.framework.util.StringUtils;

public class ERMPaymentLinkManager extends AbstractProcedure {
	
	@Override
	public void execute(Connection cn, Map<String, Object> parameters) throws SQLException {

		// Every failure, including an unknown entry point, leaves as a RuntimeException that
		// carries only the original message; the cause and its stack trace are dropped.
		try {
			String entryPoint = getEntryPoint(parameters);

			Object[] values = null;
			PaymentDocument document = null;
			// Must come before dispatch, since every helper below calls getEntityManager(); the
			// finally block resets it to null even when the call fails.
			setEntityManager(getEntityManager(parameters));

			// --------------------------------------------
			if ("loadLinks".equals(entryPoint)) {
				// Get parameters
				values = this.getParameterValues(parameters, 1, true);
				// Each entry point reads one value; if it is not of the expected type the cast
				// throws, and the catch rethrows it as a RuntimeException.
				document = (PaymentDocument) values[0];
				loadLinks(cn, document);
				// no return values

			} else if ("updateLinks".equals(entryPoint)) {
				// Get parameters
				values = this.getParameterValues(parameters, 1, true);
				document = (PaymentDocument) values[0];
				updateLinks(cn, document);
				// no return values

			} else if ("deleteLinks".equals(entryPoint)) {
				values = this.getParameterValues(parameters, 1, true);
				document = (PaymentDocument) values[0];
				deleteLinks(cn, document);

			} else if ("postSave".equals(entryPoint)) {
				// Get parameters
				values = this.getParameterValues(parameters, 1, true);
				// postSave and postDelete receive the link itself rather than the owning payment
				// document.
				PaymentDocumentLink documentLink = (PaymentDocumentLink) values[0];
				postSave(cn, documentLink);

			} else if ("postDelete".equals(entryPoint)) {
				values = this.getParameterValues(parameters, 1, true);
				PaymentDocumentLink documentLink = (PaymentDocumentLink) values[0];
				postDelete(cn, documentLink);

			} else {
				throw new RuntimeException(new StringBuilder("Entry point '").append(entryPoint).append("' not found").toString());
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());

		} finally {
			setEntityManager(null);
		}
	}

	/**
	 * Rebuilds the reason document list from the saved links, not from the document's in-memory
	 * links. Each linked finance document is loaded by id and tagged with the id of the link that
	 * points to it. An unsaved document is left untouched; otherwise the list is replaced even
	 * when no links exist, leaving it empty.
	 */
	protected void loadLinks(Connection cn, PaymentDocument document) {
		if (document == null || document.getId() == null) {
			return;
		}
		Integer id = document.getId();
		List<PaymentDocumentLink> links = findByOwner(id);
		List<FinanceDocument> reasonDocuments = new ArrayList<FinanceDocument>();
		document.setReasonDocuments(reasonDocuments);
		if (links == null) {
			return;
		}
		for (PaymentDocumentLink link : links) {
			Integer reasonDocumentId = link.getReasonDocument().getId();
			FinanceDocument reasonDocument = findFinanceDocumentById(reasonDocumentId);
			reasonDocument.setLinkId(link.getId());
			reasonDocuments.add(reasonDocument);
		}
	}
	
	/**
	 * First applies each in-memory link: a null id means insert, the deleted flag means delete,
	 * anything else means update; a link deleted before it was ever saved is skipped. Then it
	 * deletes saved links whose id no longer appears in memory.
	 */
	protected void updateLinks(Connection cn, PaymentDocument document) {
		if (document == null) {
			return;
		}
		
		// The loop requires getPaymentDocumentLinks() to return a list, not null.
		List<PaymentDocumentLink> links = document.getPaymentDocumentLinks(); 
		for (PaymentDocumentLink link : links) {
			Integer id = link.getId();
			if (id == null) {
				// insert, unless deleted before it was saved
				if (!link.isDeleted()) {
					this.getEntityManager().insert(link);
				}
			} else if (link.isDeleted()) {
				// delete
				this.getEntityManager().delete(link);
			} else {
				// update
				this.getEntityManager().update(link);
			}
		}

		//Delete old links
		List<PaymentDocumentLink> dbLinks = getLinks(document);
		// getLinks returns null for a document without an id, so only the in-memory pass above
		// runs.
		if (dbLinks == null) {
			// no old links
			return;
		}
		
		boolean found;
		// Example: memory holds link 5 and an unsaved link, the database holds 5 and 7; 5 is
		// matched and kept, 7 has no in-memory counterpart and is deleted.
		for (PaymentDocumentLink dbLink : dbLinks) {
			Integer id = dbLink.getId();
			found = false;
			for (PaymentDocumentLink link : links) {
				// Calling equals on the database id means in-memory links with a null id never
				// match.
				if (id.equals(link.getId())) {
					// Found
					found = true;
					break;
				}
			}
			if (!found) {
				// Delete it
				this.getEntityManager().delete(dbLink);
			}
		}
	}

	/**
	 * Deletes every saved link found by the document's id, ignoring the in-memory list; a null or
	 * unsaved document, or one with no links, changes nothing.
	 */
	protected void deleteLinks(Connection cn, PaymentDocument document) {
		if (document == null) {
			return;
		}
		List<PaymentDocumentLink> links = getLinks(document);
		if (links == null || links.size() == 0) {
			return;
		}
		for (PaymentDocumentLink link : links) {
			this.getEntityManager().delete(link);
		}
	}
		
	/**
	 * postSave marks the link's reason document paid; postDelete marks it unpaid and resets it to
	 * the CREATED status. A null link does nothing.
	 */
	protected void postSave(Connection cn, PaymentDocumentLink documentLink) {
		updateDocumentStatus(cn, getReasonDocument(documentLink), true);
	}

	protected void postDelete(Connection cn, PaymentDocumentLink documentLink) {
		updateDocumentStatus(cn, getReasonDocument(documentLink), false);
	}	

	protected DocumentTitle getReasonDocument(PaymentDocumentLink documentLink) {
		if (documentLink == null) {
			return null;
		}
		return documentLink.getReasonDocument();
	}

	protected FinanceDocument findFinanceDocumentById(Integer id) {
		return this.getEntityManager().loadById(FinanceDocument.class, id);
	}
	
	protected List<PaymentDocumentLink> findByOwner(Integer ownerId) {
		// Matches links through the path "paymentDocument.id", so it returns the links whose
		// owning payment document has this id.
		return this.getEntityManager().findAll(PaymentDocumentLink.class, "paymentDocument.id", ownerId);
	}		
	
	protected List<PaymentDocumentLink> getLinks(PaymentDocument document) {
		if (document == null || document.getId() == null) {
			return null;
		}
	
		//Get old (saved) document links
		return findByOwner(document.getId());
	}	
		
	/**
	 * The type code doubles as a table name. Example: code INVOICE, id 42, paid gives UPDATE
	 * INVOICE SET IS_PAID = 'Y' WHERE ID = 42. It then gives UPDATE DOCUMENT SET
	 * DOCUMENT_STATUS_ID = <PAID id> WHERE ID = 42. An empty code changes nothing.
	 */
	protected void updateDocumentStatus(Connection cn, DocumentTitle document, boolean isPaid) {
		if (document == null || document.getId() == null) {
			return;
		}
		
		String tableName = document.getDocumentTypeCode();
		if (StringUtils.isEmpty(tableName)) {
			return;
		}
		// The code is spliced into the SQL text, so it must pass isTableName first; this exception
		// is thrown outside the try below and keeps its own type.
		if (!isTableName(tableName)) {
			throw new IllegalArgumentException("Invalid document type code: " + tableName);
		}
		
		try {
			
			//Update column 'IS_PAID' for table-document 
			String status = isPaid ? "Y" : "N";
			String sql = new StringBuilder("UPDATE ").append(tableName).append(" SET IS_PAID = '").append(status).append("' WHERE ID = ").append(document.getId()).toString();
			DBUtils.execute(cn, sql);
			
			//Update status for document 
			List<DocumentStatus> documentStatuses = DocumentEnvironment.getDocumentStatusesByType(tableName);
			DocumentStatus documentStatus = null;
			// With no statuses for the type, or none with the wanted code, only IS_PAID is
			// changed.
			if (documentStatuses != null && !documentStatuses.isEmpty()) {
				documentStatus = isPaid ? getPaidStatus(documentStatuses) : getDefaultStatus(documentStatuses);
			}
			if (documentStatus == null) {
				//There is no document status
				return;
			}
			sql = new StringBuilder("UPDATE DOCUMENT SET DOCUMENT_STATUS_ID = ").append(documentStatus.getId()).append(" WHERE ID = ").append(document.getId()).toString();				
			DBUtils.execute(cn, sql);
			
		} catch (Exception ex) {
			// toString() keeps the exception class name in the message, unlike execute, which
			// passes only getMessage().
			throw new RuntimeException(ex.toString());
		}		
		
	}
	
	/**
	 * Allows letters, digits, '_', '$' and dots, but rejects a leading or trailing dot and two
	 * dots in a row. Example: "acc.INVOICE" passes, while "acc..INVOICE" and "INVOICE;" fail.
	 */
	private static boolean isTableName(String name) {
		if (name.startsWith(".") || name.endsWith(".") || name.contains("..")) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '.') {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the first status coded CREATED, or null; getPaidStatus below does the same for PAID.
	 */
	protected DocumentStatus getDefaultStatus(List<DocumentStatus> documentStatuses) {
		if (documentStatuses == null) {
			return null;
		}
		for (DocumentStatus status : documentStatuses) {
			if ("CREATED".equals(status.getCode())) { 
				return status;
			}
		}
		return null;
	}
	
	protected DocumentStatus getPaidStatus(List<DocumentStatus> documentStatuses) {
		if (documentStatuses == null) {
			return null;
		}
		for (DocumentStatus status : documentStatuses) {
			if ("PAID".equals(status.getCode())) { 
				return status;
			}
		}
		return null;
	}
	
}
