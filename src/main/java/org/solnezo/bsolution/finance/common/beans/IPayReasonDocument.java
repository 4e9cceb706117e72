/*
 * Read and write access to a document's paid flag.
 */
package org.solnezo.bsolution.finance.common.beans;

public interface IPayReasonDocument {
	
	boolean isPaid();
	void setPaid(boolean paid);	

}
