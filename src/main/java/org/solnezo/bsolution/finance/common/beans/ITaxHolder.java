/*
 * Tax flag, tax id and tax percent for a serializable holder; FinanceDocument delegates all three
 * to a TaxHolder.
 */
package org.solnezo.bsolution.finance.common.beans;

import java.io.Serializable;

/**
 * <p>
 * Holder of Tax properties
 * </p>
 *
 */
public interface ITaxHolder extends Serializable {
	
	boolean isTax();
	void setTax(boolean isTax);
	
	Integer getTaxId();
	void setTaxId(Integer taxId);
	
	float getTaxPercent();
	void setTaxPercent(float taxPercent);

}
