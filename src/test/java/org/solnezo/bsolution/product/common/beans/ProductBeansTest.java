/*
 * Checks that the name getters of WarehouseMoveProductDocument and ProductHeader return null while
 * their referenced object is missing, and return that object's name once it is set. Also checks
 * that a move document, read as a warehouse document, returns its income warehouse and income
 * responsible.
 */
package org.solnezo.bsolution.product.common.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.solnezo.bsolution.base.common.beans.Currency;
import org.solnezo.bsolution.base.common.beans.Unit;
import org.solnezo.bsolution.contact.common.beans.ContactHeader;
import org.solnezo.bsolution.document.common.beans.DocumentHeader;
import org.solnezo.bsolution.organization.common.beans.MtrlResponsible;
import org.solnezo.bsolution.organization.common.beans.Warehouse;
import org.solnezo.bsolution.partner.common.beans.PartnerTitle;

public class ProductBeansTest {

	@Test
	public void warehouseMoveNamesWithAndWithoutReferences() {
		WarehouseMoveProductDocument d = new WarehouseMoveProductDocument();
		// A new document has none of the references, so each name getter must return null rather
		// than fail.
		assertNull(d.getIncomeWarehouseName());
		assertNull(d.getOutcomeWarehouseName());
		assertNull(d.getIncomeMtrlResponsibleName());
		assertNull(d.getOutcomeMtrlResponsibleName());

		Warehouse in = new Warehouse();
		in.setName("Main");
		Warehouse out = new Warehouse();
		out.setName("Shop");
		MtrlResponsible inR = new MtrlResponsible();
		inR.setName("Petrov");
		MtrlResponsible outR = new MtrlResponsible();
		outR.setName("Sidorov");
		// All four names differ, so each getter is tied to its own reference.
		d.setIncomeWarehouse(in);
		d.setOutcomeWarehouse(out);
		d.setIncomeMtrlResponsible(inR);
		d.setOutcomeMtrlResponsible(outR);
		assertEquals("Main", d.getIncomeWarehouseName());
		assertEquals("Shop", d.getOutcomeWarehouseName());
		assertEquals("Petrov", d.getIncomeMtrlResponsibleName());
		assertEquals("Sidorov", d.getOutcomeMtrlResponsibleName());
		// As a warehouse document it shows the income side.
		assertSame(in, d.getWarehouse());
		assertSame(inR, d.getMtrlResponsible());
	}

	@Test
	public void productHeaderNamesWithAndWithoutReferences() {
		ProductHeader p = new ProductHeader();
		assertNull(p.getUnitName());
		assertNull(p.getCurrencyName());
		assertNull(p.getSupplierName());
		assertNull(p.getDocumentTitle());
		assertNull(p.getResponsibleName());

		Unit unit = new Unit();
		unit.setName("kg");
		Currency currency = new Currency();
		currency.setName("Euro");
		PartnerTitle supplier = new PartnerTitle();
		supplier.setName("Supplier Ltd");
		DocumentHeader document = new DocumentHeader();
		// The document title is expected to come from the document's short title.
		document.setShortTitle("Invoice 12");
		ContactHeader responsible = new ContactHeader();
		responsible.setName("Ivanov");
		// The name and the full name differ; the responsible name is expected to be the short one,
		// "Ivanov".
		responsible.setFullName("Ivanov Ivan");
		p.setUnit(unit);
		p.setCurrency(currency);
		p.setSupplier(supplier);
		p.setDocument(document);
		p.setResponsible(responsible);
		assertEquals("kg", p.getUnitName());
		assertEquals("Euro", p.getCurrencyName());
		assertEquals("Supplier Ltd", p.getSupplierName());
		assertEquals("Invoice 12", p.getDocumentTitle());
		assertEquals("Ivanov", p.getResponsibleName());
	}

}
