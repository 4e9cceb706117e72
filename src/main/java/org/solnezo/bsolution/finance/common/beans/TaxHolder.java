/*
 * Plain ITaxHolder implementation: a flag, a tax id and a percent, with no check that they agree
 * with each other.
 */
package org.solnezo.bsolution.finance.common.beans;

/**
 * Whether tax applies, the tax id and its percent.
 */
public class TaxHolder implements ITaxHolder {

	/**
	 * The primitives default to false and 0 on a new holder, while taxId stays null until it is
	 * set.
	 */
	private boolean tax;
	private Integer taxId;
	private float taxPercent;

	@Override
	public boolean isTax() {
		return tax;
	}

	@Override
	public void setTax(boolean tax) {
		this.tax = tax;
	}

	@Override
	public Integer getTaxId() {
		return taxId;
	}

	@Override
	public void setTaxId(Integer taxId) {
		this.taxId = taxId;
	}

	@Override
	public float getTaxPercent() {
		return taxPercent;
	}

	@Override
	public void setTaxPercent(float taxPercent) {
		this.taxPercent = taxPercent;
	}

}
