/*
 * Plain IValueHolder implementation that stores the value, the tax value and the value with tax as
 * three independent doubles; nothing here keeps valueWithTax equal to value plus taxValue, so all
 * three have to be set together.
 */
package org.solnezo.bsolution.finance.common.beans;

/**
 * Value without tax, tax value and value with tax.
 */
public class ValueHolder implements IValueHolder {

	private double value;
	private double taxValue;
	private double valueWithTax;

	@Override
	public double getValue() {
		return value;
	}

	@Override
	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public double getTaxValue() {
		return taxValue;
	}

	@Override
	public void setTaxValue(double taxValue) {
		this.taxValue = taxValue;
	}

	@Override
	public double getValueWithTax() {
		return valueWithTax;
	}

	@Override
	public void setValueWithTax(double valueWithTax) {
		this.valueWithTax = valueWithTax;
	}

}
