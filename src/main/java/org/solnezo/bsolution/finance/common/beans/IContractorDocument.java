/*
 * Lets a document expose its contractor through the IContractorHeader view.
 */
package org.solnezo.bsolution.finance.common.beans;

public interface IContractorDocument {

	IContractorHeader getContractor();
}
