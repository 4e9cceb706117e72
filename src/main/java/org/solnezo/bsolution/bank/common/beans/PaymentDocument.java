package org.solnezo.bsolution.bank.common.beans;

import java.util.ArrayList;
import java.util.List;

import org.solnezo.bsolution.finance.common.beans.FinanceDocument;

/**
 * Payment document with its links to the documents it pays.
 */
public class PaymentDocument extends FinanceDocument {

	private List<PaymentDocumentLink> paymentDocumentLinks;

	/**
	 * The reason documents as loaded through the links; not saved.
	 */
	private List<FinanceDocument> reasonDocuments;

	/**
	 * Never null, like the move lists.
	 */
	public List<PaymentDocumentLink> getPaymentDocumentLinks() {
		if (paymentDocumentLinks == null) {
			paymentDocumentLinks = new ArrayList<PaymentDocumentLink>();
		}
		return paymentDocumentLinks;
	}

	public void setPaymentDocumentLinks(List<PaymentDocumentLink> paymentDocumentLinks) {
		this.paymentDocumentLinks = paymentDocumentLinks;
	}

	public List<FinanceDocument> getReasonDocuments() {
		return reasonDocuments;
	}

	public void setReasonDocuments(List<FinanceDocument> reasonDocuments) {
		this.reasonDocuments = reasonDocuments;
	}

}
