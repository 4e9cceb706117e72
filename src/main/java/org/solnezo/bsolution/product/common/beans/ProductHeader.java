package org.solnezo.bsolution.product.common.beans;

import org.solnezo.bsolution.base.common.beans.Currency;
import org.solnezo.bsolution.base.common.beans.Unit;
import org.solnezo.bsolution.contact.common.beans.ContactHeader;
import org.solnezo.bsolution.document.common.beans.DocumentHeader;
import org.solnezo.bsolution.organization.common.beans.OrganizableDictionary;
import org.solnezo.bsolution.partner.common.beans.IPartnerTitle;

/**
 * Product summary whose prices are held twice: a default set and a matching set in the product's
 * currency.
 */
public class ProductHeader extends OrganizableDictionary {

	private String barCode;

	private IPartnerTitle supplier;

	private DocumentHeader document;

	private ContactHeader responsible;

	/**
	 * Default
	 */
	private double costPrice;
	private double listPrice;
	private double wholesalePrice;
	private double smallWholesalePrice;
	private double retailPrice;

	/**
	 * In Currency
	 */
	private double currencyCostPrice;
	private double currencyListPrice;
	private double currencyWholesalePrice;
	private double currencySmallWholesalePrice;
	private double currencyRetailPrice;

	/**
	 * The setters here only store values; none recomputes prices from these percentages or from
	 * currencyRate, so callers keep them consistent.
	 */
	private float taxPercent;
	private float addPricePercent;
	private double currencyRate;
	/**
	 * Stored on its own, not derived from taxPercent or any price.
	 */
	private double taxPrice;
	private Currency currency;
	private Unit unit;

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
		// Price is not a separate field: it reads costPrice, so getPrice and getCostPrice always
		// agree.
		return getCostPrice();
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(double price) {
		// Writes costPrice; a later setCostPrice call overwrites this value.
		setCostPrice(price);

	}

	/**
	 * @return the costPrice
	 */
	public double getCostPrice() {
		return costPrice;
	}

	/**
	 * @param costPrice
	 *            the costPrice to set
	 */
	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}

	/**
	 * @return the listPrice
	 */
	public double getListPrice() {
		return listPrice;
	}

	/**
	 * @param listPrice
	 *            the listPrice to set
	 */
	public void setListPrice(double listPrice) {
		this.listPrice = listPrice;
	}

	/**
	 * @return the wholesalePrice
	 */
	public double getWholesalePrice() {
		return wholesalePrice;
	}

	/**
	 * @param wholesalePrice
	 *            the wholesalePrice to set
	 */
	public void setWholesalePrice(double wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}

	/**
	 * @return the smallWholesalePrice
	 */
	public double getSmallWholesalePrice() {
		return smallWholesalePrice;
	}

	/**
	 * @param smallWholesalePrice
	 *            the smallWholesalePrice to set
	 */
	public void setSmallWholesalePrice(double smallWholesalePrice) {
		this.smallWholesalePrice = smallWholesalePrice;
	}

	/**
	 * @return the retailPrice
	 */
	public double getRetailPrice() {
		return retailPrice;
	}

	/**
	 * @param retailPrice
	 *            the retailPrice to set
	 */
	public void setRetailPrice(double retailPrice) {
		this.retailPrice = retailPrice;
	}

	/**
	 * @return the taxPercent
	 */
	public float getTaxPercent() {
		return taxPercent;
	}

	/**
	 * @param taxPercent
	 *            the taxPercent to set
	 */
	public void setTaxPercent(float taxPercent) {
		this.taxPercent = taxPercent;
	}

	/**
	 * @return the addPricePercent
	 */
	public float getAddPricePercent() {
		return addPricePercent;
	}

	/**
	 * @param addPricePercent
	 *            the addPricePercent to set
	 */
	public void setAddPricePercent(float addPricePercent) {
		this.addPricePercent = addPricePercent;
	}

	/**
	 * @return the currencyRate
	 */
	public double getCurrencyRate() {
		return currencyRate;
	}

	/**
	 * @param currencyRate
	 *            the currencyRate to set
	 */
	public void setCurrencyRate(double currencyRate) {
		this.currencyRate = currencyRate;
	}

	/**
	 * @return the taxPrice
	 */
	public double getTaxPrice() {
		return taxPrice;
	}

	/**
	 * @param taxPrice
	 *            the taxPrice to set
	 */
	public void setTaxPrice(double taxPrice) {
		this.taxPrice = taxPrice;
	}

	/**
	 * @return the currencyPrice
	 */
	public double getCurrencyPrice() {
		// Alias of currencyCostPrice, mirroring how getPrice maps to costPrice.
		return getCurrencyCostPrice();
	}

	/**
	 * @param currencyPrice
	 *            the currencyPrice to set
	 */
	public void setCurrencyPrice(double currencyPrice) {
		// Writes currencyCostPrice; there is no separate currencyPrice field.
		setCurrencyCostPrice(currencyPrice);

	}

	public double getCurrencyCostPrice() {
		return currencyCostPrice;
	}

	public void setCurrencyCostPrice(double currencyCostPrice) {
		this.currencyCostPrice = currencyCostPrice;
	}

	public double getCurrencyListPrice() {
		return currencyListPrice;
	}

	public void setCurrencyListPrice(double currencyListPrice) {
		this.currencyListPrice = currencyListPrice;
	}

	public double getCurrencyWholesalePrice() {
		return currencyWholesalePrice;
	}

	public void setCurrencyWholesalePrice(double currencyWholesalePrice) {
		this.currencyWholesalePrice = currencyWholesalePrice;
	}

	public double getCurrencySmallWholesalePrice() {
		return currencySmallWholesalePrice;
	}

	public void setCurrencySmallWholesalePrice(double currencySmallWholesalePrice) {
		this.currencySmallWholesalePrice = currencySmallWholesalePrice;
	}

	public double getCurrencyRetailPrice() {
		return currencyRetailPrice;
	}

	public void setCurrencyRetailPrice(double currencyRetailPrice) {
		this.currencyRetailPrice = currencyRetailPrice;
	}

	/**
	 * @return the unit
	 */
	public Unit getUnit() {
		return unit;
	}

	/**
	 * @return the unit name
	 */
	public String getUnitName() {
		// An unset unit gives a null name instead of throwing; the other name getters follow the
		// same rule.
		return unit == null ? null : unit.getName();
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	/**
	 * @return the currency name
	 */
	public String getCurrencyName() {
		return currency == null ? null : currency.getName();
	}

	public Currency getCurrency() {
		return currency;
	}

	/**
	 * @param currency
	 *            the currency to set
	 */
	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public IPartnerTitle getSupplier() {
		return supplier;
	}

	public void setSupplier(IPartnerTitle supplier) {
		this.supplier = supplier;
	}

	public String getSupplierName() {
		return supplier == null ? null : supplier.getName();
	}

	/**
	 * @return the document
	 */
	public DocumentHeader getDocument() {
		return document;
	}

	/**
	 * @param document
	 *            the document to set
	 */
	public void setDocument(DocumentHeader document) {
		this.document = document;
	}

	public String getDocumentTitle() {
		// Uses the document's short title, not a name like the other related objects.
		return document == null ? null : document.getShortTitle();
	}

	/**
	 * @return the responsible
	 */
	public ContactHeader getResponsible() {
		return responsible;
	}

	/**
	 * @param responsible
	 *            the responsible to set
	 */
	public void setResponsible(ContactHeader responsible) {
		this.responsible = responsible;
	}

	public String getResponsibleName() {
		return responsible == null ? null : responsible.getName();
	}

}
