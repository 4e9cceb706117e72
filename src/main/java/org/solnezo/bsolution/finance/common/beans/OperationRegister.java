package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Register row with national debit and credit amounts. Operation type "D" is a debit row.
 */
public class OperationRegister extends SimpleBean {

	private String operationType;
	private double debitAmount;
	private double creditAmount;

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(double debitAmount) {
		this.debitAmount = debitAmount;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}

}
