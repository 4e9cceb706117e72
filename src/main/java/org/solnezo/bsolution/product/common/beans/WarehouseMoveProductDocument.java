/*
 * Product document that moves stock from an outcome warehouse to an income warehouse. Each side
 * has a material responsible person. The plain getters return the stored references. Each name
 * getter returns null when its reference is unset, so it can be read without a null check. For the
 * IWarehouseDocument view, only the income side is exposed as the document's warehouse and
 * responsible.
 */
package org.solnezo.bsolution.product.common.beans;

import org.solnezo.bsolution.finance.common.beans.IWarehouseDocument;
import org.solnezo.bsolution.organization.common.beans.MtrlResponsible;
import org.solnezo.bsolution.organization.common.beans.Warehouse;

public class WarehouseMoveProductDocument extends ProductDocument implements IWarehouseDocument {

	/**
	 * The outcome fields name the source side of the move and the income fields the destination.
	 * The two sides are set independently, and nothing checks that they differ.
	 */
	private Warehouse outcomeWarehouse;
	
	private Warehouse incomeWarehouse;
	
	private MtrlResponsible outcomeMtrlResponsible;
	
	private MtrlResponsible incomeMtrlResponsible;
	
	public MtrlResponsible getIncomeMtrlResponsible() {
		return incomeMtrlResponsible;
	}

	public String getIncomeMtrlResponsibleName() {
		return incomeMtrlResponsible == null ? null : incomeMtrlResponsible.getName();
	}
	
	public void setIncomeMtrlResponsible(MtrlResponsible incomeMtrlResponsible) {
		this.incomeMtrlResponsible = incomeMtrlResponsible;
	}

	public Warehouse getIncomeWarehouse() {
		return incomeWarehouse;
	}

	public String getIncomeWarehouseName() {
		return incomeWarehouse == null ? null : incomeWarehouse.getName();
	}
	
	public void setIncomeWarehouse(Warehouse incomeWarehouse) {
		this.incomeWarehouse = incomeWarehouse;
	}

	public MtrlResponsible getOutcomeMtrlResponsible() {
		return outcomeMtrlResponsible;
	}

	public String getOutcomeMtrlResponsibleName() {
		return outcomeMtrlResponsible == null ? null : outcomeMtrlResponsible.getName();
	}
	
	public void setOutcomeMtrlResponsible(MtrlResponsible outcomeMtrlResponsible) {
		this.outcomeMtrlResponsible = outcomeMtrlResponsible;
	}

	public Warehouse getOutcomeWarehouse() {
		return outcomeWarehouse;
	}

	public String getOutcomeWarehouseName() {
		return outcomeWarehouse == null ? null : outcomeWarehouse.getName();
	}
	
	public void setOutcomeWarehouse(Warehouse outcomeWarehouse) {
		this.outcomeWarehouse = outcomeWarehouse;
	}

	/* IWarehouseDocument implementation */
	
	@Override
	public MtrlResponsible getMtrlResponsible() {
		// The receiving responsible person is returned here. The outcome responsible is reachable
		// only through getOutcomeMtrlResponsible.
		return incomeMtrlResponsible;
	}

	/**
	 * Returns the income warehouse, and returns null when it is unset, just as getIncomeWarehouse
	 * does.
	 */
	@Override
	public Warehouse getWarehouse() {
		return incomeWarehouse;
	}


	@Override
	public boolean isSyncDocumentResponsible() {
		// This returns a constant true for every instance, whatever the field values.
		return true;
	}	
	
}
