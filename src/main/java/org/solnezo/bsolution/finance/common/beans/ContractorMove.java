package org.solnezo.bsolution.finance.common.beans;

/**
 * Contractor line; FinanceDocument.getContractorId reads the first one.
 */
public class ContractorMove extends AbstractAmountMove {

	private Integer contractorId;

	public Integer getContractorId() {
		return contractorId;
	}

	public void setContractorId(Integer contractorId) {
		this.contractorId = contractorId;
	}

}
