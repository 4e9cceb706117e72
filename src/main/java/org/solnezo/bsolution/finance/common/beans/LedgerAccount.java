/*
 * Bean for one chart-of-accounts entry that stores the code, name and full name as three
 * independent strings; none is derived from another, so each one has to be set separately.
 */
package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Chart-of-accounts entry.
 */
public class LedgerAccount extends SimpleBean {

	private String accountCode;
	private String accountName;
	private String accountFullName;

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountFullName() {
		return accountFullName;
	}

	public void setAccountFullName(String accountFullName) {
		this.accountFullName = accountFullName;
	}

}
