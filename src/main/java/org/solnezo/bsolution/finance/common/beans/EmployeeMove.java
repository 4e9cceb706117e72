package org.solnezo.bsolution.finance.common.beans;

/**
 * Employee line; FinanceDocument.getEmployeeId reads the first one.
 */
public class EmployeeMove extends AbstractAmountMove {

	private Integer employeeId;

	public Integer getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Integer employeeId) {
		this.employeeId = employeeId;
	}

}
