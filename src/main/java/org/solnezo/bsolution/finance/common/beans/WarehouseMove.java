package org.solnezo.bsolution.finance.common.beans;

/**
 * Warehouse line; FinanceDocument.getWarehouseId reads the first one.
 */
public class WarehouseMove extends AbstractAmountMove {

	private Integer warehouseId;

	public Integer getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(Integer warehouseId) {
		this.warehouseId = warehouseId;
	}

}
