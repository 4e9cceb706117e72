/*
 * Value without tax, value with tax and tax value, each set independently, so callers keep them
 * consistent.
 */
package org.solnezo.bsolution.finance.common.beans;

import java.io.Serializable;

/**
 * 
 * Holder of Value properties
 **/

public interface IValueHolder extends Serializable {

	double getTaxValue();
	double getValueWithTax();
	double getValue();

	
	void setTaxValue(double taxValue);
	void setValueWithTax(double valueWithTax);
	void setValue(double value);

}
