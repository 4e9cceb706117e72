/*
 * Checks that the currency amount of PartnerRest and LedgerAccountRest lands in the debit or
 * credit column by operation type, and that it is negative on credit rows.
 */
package org.solnezo.bsolution.finance.common.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RestTest {

	@Test
	public void partnerRestCurrencyAmountOnDebitAndCreditRows() {
		PartnerRest debit = new PartnerRest();
		debit.setOperationType("D");
		// setCurrencyAmount after setDebitAmount leaves the national debit at 0 and the currency
		// debit at 100.
		debit.setDebitAmount(500);
		debit.setCurrencyAmount(100);
		assertEquals(100, debit.getCurrencyDebitAmount(), 0);
		assertEquals(0, debit.getCurrencyCreditAmount(), 0);
		assertEquals(100, debit.getCurrencyAmount(), 0);
		assertEquals(0, debit.getDebitAmount(), 0);

		PartnerRest credit = new PartnerRest();
		credit.setOperationType("C");
		// On a credit row the earlier currency debit of 30 reads as 0, and the amount reads as
		// -100.
		credit.setCurrencyDebitAmount(30);
		credit.setCurrencyAmount(100);
		assertEquals(0, credit.getCurrencyDebitAmount(), 0);
		assertEquals(100, credit.getCurrencyCreditAmount(), 0);
		assertEquals(-100, credit.getCurrencyAmount(), 0);
	}

	@Test
	public void ledgerAccountRestCurrencyAmountOnDebitAndCreditRows() {
		LedgerAccountRest debit = new LedgerAccountRest();
		debit.setOperationType("D");
		debit.setCurrencyAmount(75);
		assertEquals(75, debit.getCurrencyAmount(), 0);
		assertEquals(75, debit.getCurrencyDebitAmount(), 0);

		LedgerAccountRest credit = new LedgerAccountRest();
		// No operation type is set here, yet the row is expected to act as a credit, with -75 and
		// a national credit of 0.
		credit.setCreditAmount(9);
		credit.setCurrencyAmount(75);
		assertEquals(-75, credit.getCurrencyAmount(), 0);
		assertEquals(75, credit.getCurrencyCreditAmount(), 0);
		assertEquals(0, credit.getCreditAmount(), 0);
	}

}
