package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * A line of a finance document; the document adding it sets itself as owner.
 */
public abstract class AbstractAmountMove extends SimpleBean {

	private FinanceDocument owner;

	public FinanceDocument getOwner() {
		return owner;
	}

	public void setOwner(FinanceDocument owner) {
		this.owner = owner;
	}

}
