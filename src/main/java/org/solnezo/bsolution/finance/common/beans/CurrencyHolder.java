/*
 * Plain ICurrencyHolder implementation. The code and name are not stored; they are read from the
 * Currency on each call, so they always follow whichever Currency was set last.
 */
package org.solnezo.bsolution.finance.common.beans;

import java.util.Date;

import org.solnezo.bsolution.base.common.beans.Currency;

/**
 * Currency, its rate and the rate's date.
 */
public class CurrencyHolder implements ICurrencyHolder {

	private Currency currency;
	/**
	 * A primitive double, so a rate that was never set reads as 0 rather than null.
	 */
	private double currencyRate;
	private Date currencyRateDate;

	@Override
	public Currency getCurrency() {
		return currency;
	}

	@Override
	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Override
	public double getCurrencyRate() {
		return currencyRate;
	}

	@Override
	public void setCurrencyRate(double currencyRate) {
		this.currencyRate = currencyRate;
	}

	@Override
	public Date getCurrencyRateDate() {
		return currencyRateDate;
	}

	@Override
	public void setCurrencyRateDate(Date currencyRateDate) {
		this.currencyRateDate = currencyRateDate;
	}

	/**
	 * Null when no currency is set; the same for the name.
	 */
	@Override
	public String getCurrencyCode() {
		return currency == null ? null : currency.getCode();
	}

	@Override
	public String getCurrencyName() {
		return currency == null ? null : currency.getName();
	}

}
