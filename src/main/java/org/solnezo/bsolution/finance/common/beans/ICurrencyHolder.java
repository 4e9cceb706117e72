/*
 * Contract for objects carrying a currency, its exchange rate and the rate's date, plus the
 * currency's read-only code and name. FinanceDocument implements it by delegating to a holder.
 */
package org.solnezo.bsolution.finance.common.beans;

import java.io.Serializable;
import java.util.Date;

import org.solnezo.bsolution.base.common.beans.Currency;

/**
 * <p>
 * Holder of Currency properties
 * </p>
 *
 */
public interface ICurrencyHolder extends Serializable {

	Currency getCurrency();
	void setCurrency(Currency currency);

	double getCurrencyRate();
	void setCurrencyRate(double currencyRate);
	
	Date getCurrencyRateDate();
	void setCurrencyRateDate(Date currencyRateDate);
	
	String getCurrencyCode();
	String getCurrencyName();
		
}
