/*
 * Anything that can return its associated LedgerAccount.
 */
package org.solnezo.bsolution.finance.common.beans;

public interface LedgerAccountOwner {
	
	public LedgerAccount getLedgerAccount();

}
