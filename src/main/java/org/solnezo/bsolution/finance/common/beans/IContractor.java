/*
 * Contractor interface that adds nothing to IContractorHeader.
 */
package org.solnezo.bsolution.finance.common.beans;

public interface IContractor extends IContractorHeader {

}
