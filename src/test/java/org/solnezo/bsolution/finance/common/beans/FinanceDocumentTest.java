/*
 * Checks FinanceDocument.calculate with tax included in the entered amount, as configured for
 * PaymentDocument, and with tax added on top in a foreign currency, where national values come
 * from rounded currency values. Also checks that createDocument returns a copy whose values and
 * warehouse lines are its own.
 */
package org.solnezo.bsolution.finance.common.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.solnezo.bsolution.bank.common.beans.PaymentDocument;

public class FinanceDocumentTest {

	@Test
	public void calculateWithTaxIncludedBySettings() {
		// erp.properties includes the tax in a payment document's amount.
		PaymentDocument d = new PaymentDocument();
		assertTrue(d.isIncludeTaxInAmount());
		assertEquals("amountWithTax", FinanceDocument.getEnterAmountProperty(PaymentDocument.class));
		// Rate 1 with 120 entered and 20 of it tax gives an amount of 100, and the entered total
		// stays at 120.
		d.setCurrencyRate(1);
		d.setCurrencyEnterAmount(120);
		d.setCurrencyTaxAmount(20);
		d.calculate();
		assertEquals(100, d.getCurrencyAmount(), 0);
		assertEquals(100, d.getCurrencyTotal(), 0);
		assertEquals(120, d.getEnterTotal(), 0);
	}

	@Test
	public void calculateWithTaxNotIncludedInForeignCurrency() {
		// national values are the rounded currency values times the rate
		FinanceDocument d = new FinanceDocument();
		assertFalse(d.isIncludeTaxInAmount());
		d.setCurrencyRate(1.115);
		// The currency side sums to 33.33 + 6.67 = 40.
		d.setCurrencyAmount(33.33);
		d.setCurrencyTaxAmount(6.67);
		d.calculate();
		assertEquals(40.0, d.getCurrencyAmountWithTax(), 1e-9);
		assertEquals(40.0, d.getCurrencyTotalWithTax(), 1e-9);
		// 37.16295 and 7.43705
		assertEquals(37.16, d.getAmount(), 0);
		assertEquals(7.44, d.getTaxAmount(), 0);
		assertEquals(7.44, d.getTaxTotal(), 0);
		// 44.60 is the sum of the rounded parts, 37.16 + 7.44, and every national with-tax total
		// is expected to equal it.
		assertEquals(44.60, d.getAmountWithTax(), 1e-9);
		assertEquals(44.60, d.getDocumentAmount(), 1e-9);
		assertEquals(44.60, d.getTotalWithTax(), 1e-9);
		assertEquals(44.60, d.getDocumentTotal(), 1e-9);
	}

	@Test
	public void createDocumentCopiesWithOwnValuesAndLines() {
		PaymentDocument d = new PaymentDocument();
		d.setId(7);
		d.setCurrencyAmount(50);
		WarehouseMove move = new WarehouseMove();
		move.setWarehouseId(3);
		d.addWarehouseMove(move);

		PaymentDocument copy = (PaymentDocument) d.createDocument();
		assertEquals(Integer.valueOf(7), copy.getId());
		assertEquals(50, copy.getCurrencyAmount(), 0);
		assertEquals(Integer.valueOf(3), copy.getWarehouseId());
		// The copied line must point to the copy as its owner and must not be the original move
		// object.
		assertSame(copy, copy.getWarehouseMoves().get(0).getOwner());
		assertNotSame(move, copy.getWarehouseMoves().get(0));

		// Changing the copy leaves the original's 50 in place.
		copy.setCurrencyAmount(80);
		assertEquals(50, d.getCurrencyAmount(), 0);
	}

}
