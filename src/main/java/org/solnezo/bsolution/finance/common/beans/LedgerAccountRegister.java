/*
 * Operation register bound to one ledger account; the account code, name and full name are read
 * through that account and come back null when none is set.
 */
package org.solnezo.bsolution.finance.common.beans;

public class LedgerAccountRegister extends OperationRegister {
	
	private LedgerAccount ledgerAccount;
	
	
	public LedgerAccount getLedgerAccount() {
		return ledgerAccount;
	}


	public void setLedgerAccount(LedgerAccount ledgerAccount) {
		this.ledgerAccount = ledgerAccount;
	}
	

	public String getAccountCode() {
	    return (ledgerAccount == null) ? null : ledgerAccount.getAccountCode();
	}

	public String getAccountName() {
	    return (ledgerAccount == null) ? null : ledgerAccount.getAccountName();
	}

	public String getAccountFullName() {
	    return (ledgerAccount == null) ? null : ledgerAccount.getAccountFullName();
	}
	
}
