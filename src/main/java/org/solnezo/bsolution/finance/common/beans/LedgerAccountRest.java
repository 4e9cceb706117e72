/*
 * Balance record for a ledger account that adds a currency and foreign-currency debit and credit
 * figures beside the national debit and credit kept by the superclass. The foreign balance is
 * debit minus credit. Setting it puts the whole figure on one side, chosen by the operation type,
 * and zeroes the other side and both national figures.
 */
package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.bsolution.base.common.beans.Currency;

public class LedgerAccountRest extends LedgerAccountRegister {
	
	
	/* Rest values*/
	
	private Currency currency;
	
	private double currencyDebitAmount;
	private double currencyCreditAmount;
	
	public Currency getCurrency() {
		return currency;
	}
	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
	
	public double getCurrencyAmount() {
		// Debit 150 and credit 40 give 110; when credit is larger the result is negative.
		return currencyDebitAmount - currencyCreditAmount;
	}
	public void setCurrencyAmount(double currencyAmount) {
		// Writes through initCurrencyAmount, so the national debit and credit set via the
		// superclass are reset to zero as well.
		initCurrencyAmount(currencyAmount);
	}
	
	public void setCurrencyDebitAmount(double currencyDebitAmount) {
		this.currencyDebitAmount = currencyDebitAmount;
	}
	public void setCurrencyCreditAmount(double currencyCreditAmount) {
		this.currencyCreditAmount = currencyCreditAmount;
	}
	
	public double getCurrencyDebitAmount() {
		return currencyDebitAmount;
	}
	public double getCurrencyCreditAmount() {
		return currencyCreditAmount;
	}
	
	private void initDebitAmount(double amount, double currencyAmount) {
		setDebitAmount(amount);
		// Sets the national figure through the superclass setter and the foreign figure directly
		// on the field.
		currencyDebitAmount = currencyAmount;
	}
	
	private void initCreditAmount(double amount, double currencyAmount) {
		setCreditAmount(amount);
		currencyCreditAmount = currencyAmount;
	}
	
	private void initAmount(double amount) {
		if ("D".equals(getOperationType())) {
			initDebitAmount(amount, 0.0);
			initCreditAmount(0.0, 0.0);
		} else {
			initDebitAmount(0.0, 0.0);
			initCreditAmount(amount, 0.0);
		}
	}
	
	private void initCurrencyAmount(double currencyAmount) {
		// Only operation type "D" goes to the debit side; any other value, null included, goes to
		// credit, since "D".equals does not throw on null.
		if ("D".equals(getOperationType())) {
			initDebitAmount(0.0, currencyAmount);
			initCreditAmount(0.0, 0.0);
		} else {
			initDebitAmount(0.0, 0.0);
			initCreditAmount(0.0, currencyAmount);
		}
	}

}
