package org.solnezo.bsolution.bank.common.beans;

import org.solnezo.bsolution.document.common.beans.DocumentTitle;
import org.solnezo.framework.core.data.SimpleBean;

/**
 * Links a payment document to a document it pays (its reason document).
 */
public class PaymentDocumentLink extends SimpleBean {

	private PaymentDocument paymentDocument;
	private DocumentTitle reasonDocument;

	/**
	 * Marked in memory for removal; the next save deletes the link.
	 */
	private boolean deleted;

	public PaymentDocument getPaymentDocument() {
		return paymentDocument;
	}

	public void setPaymentDocument(PaymentDocument paymentDocument) {
		this.paymentDocument = paymentDocument;
	}

	public DocumentTitle getReasonDocument() {
		return reasonDocument;
	}

	public void setReasonDocument(DocumentTitle reasonDocument) {
		this.reasonDocument = reasonDocument;
	}

	/**
	 * Loading the column PAYMENT_DOCUMENT_ID sets a payment document reference with that id.
	 */
	public void setPaymentDocumentId(Integer paymentDocumentId) {
		paymentDocument = null;
		if (paymentDocumentId != null) {
			paymentDocument = new PaymentDocument();
			paymentDocument.setId(paymentDocumentId);
		}
	}

	/**
	 * Loading the column REASON_DOCUMENT_ID sets a reason document reference with that id.
	 */
	public void setReasonDocumentId(Integer reasonDocumentId) {
		reasonDocument = null;
		if (reasonDocumentId != null) {
			reasonDocument = new DocumentTitle();
			reasonDocument.setId(reasonDocumentId);
		}
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

}
