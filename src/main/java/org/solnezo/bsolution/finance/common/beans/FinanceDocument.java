/*
 * Holds a finance document's money figures in four value holders (foreign and national currency,
 * each for amount and total) and six lazily created line lists. calculate() fills the figures in a
 * fixed order: the foreign amount is completed from the entered side and the tax, the national
 * amount is derived from it by the currency rate, and the totals are then copied from the amounts.
 * Whether entered figures include tax is looked up once per instance from FinanceEnvironment by
 * runtime class and cached. The enter-amount accessors and the static property-name helpers route
 * through that same flag, while currency and tax properties are delegated to holder objects.
 */
package org.solnezo.bsolution.finance.common.beans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.solnezo.bsolution.base.common.beans.Currency;
import org.solnezo.bsolution.document.common.beans.Document;
import org.solnezo.bsolution.finance.FinanceEnvironment;
import org.solnezo.framework.util.MoneyEnvironment;

/**
 * <p>
 * Finance Document
 * </p>
 *
 */
public class FinanceDocument extends Document implements ICurrencyHolder, ITaxHolder {

	// /* Sub beans */
	
    private CurrencyHolder currencyHolder = new CurrencyHolder();
	
    /**
     * Foreign-currency amount as value without tax, value with tax and tax value;
     * calculateCurrencyAmountValues completes one side from the other two.
     */
    private ValueHolder currencyAmountHolder = new ValueHolder();
    /**
     * National-currency amount, rebuilt from the foreign amount and the rate by
     * calculateNationalAmountValues.
     */
    private ValueHolder amountHolder = new ValueHolder();
	
    /**
     * Foreign-currency totals; calculateCurrencyTotalValues overwrites them with copies of the
     * foreign amount figures.
     */
    private ValueHolder currencyTotalHolder = new ValueHolder();
    /**
     * National-currency totals, copied from the national amount figures by
     * calculateNationalTotalValues.
     */
    private ValueHolder totalHolder = new ValueHolder();
	
    /**
     * Tax flag, id and percent; the calculate methods never read them, because the tax values they
     * use come from the amount holders.
     */
    private TaxHolder taxHolder = new TaxHolder();
	
	// /* Lines */
    
    // /* EntryItem Line */
    protected List<EntryItem> entryItems;
	
	// /* Partner entry */
    private List<PartnerMove> partnerMoves;

    private List<ProductMove> productMoves;
    
    private List<WarehouseMove> warehouseMoves;

	
	// /* Employee entry */
    private List<EmployeeMove> employeeMoves;
	

	// /* Contractor entry */
    private List<ContractorMove> contractorMoves; 
	
    
	// /* Temporary runtime field */
    /* Include Tax in Amount */
    private Boolean includeTaxInAmount;

    /* Show Both Tax Value and Tax Amount */
    private Boolean bothTaxAmount;    // /* Getters and Setters */

    /**
     * Currency accessors delegate to currencyHolder; the rate read here is the factor
     * calculateNationalAmountValues multiplies by.
     */
    @Override
    public Currency getCurrency() {
	return currencyHolder.getCurrency();
    }

    @Override    
    public void setCurrency(Currency currency) {
	currencyHolder.setCurrency(currency);
	
    }

    @Override
    public double getCurrencyRate() {
	return currencyHolder.getCurrencyRate();
    }

    @Override    
    public void setCurrencyRate(double currencyRate) {
	currencyHolder.setCurrencyRate(currencyRate);
	
    }

    @Override
    public Date getCurrencyRateDate() {
	return currencyHolder.getCurrencyRateDate();
    }

    @Override
    public void setCurrencyRateDate(Date currencyRateDate) {
	currencyHolder.setCurrencyRateDate(currencyRateDate);
	
    }
    
    @Override
    public String getCurrencyCode() {
	return currencyHolder.getCurrencyCode();
    }

    @Override    
    public String getCurrencyName() {
	return currencyHolder.getCurrencyName();
    }
    
    
    

    // /* Foreign currency */
    public double getCurrencyAmount() {
	// Foreign amount without tax; derived by calculateCurrencyAmountValues when tax is included in
	// entered amounts, otherwise taken as entered.
	return currencyAmountHolder.getValue();
    }

    public void setCurrencyAmount(double currencyAmount) {
	currencyAmountHolder.setValue(currencyAmount);
    }

    public double getCurrencyAmountWithTax() {
	// Foreign amount with tax; derived as amount plus tax when tax is not included in entered
	// amounts.
	return currencyAmountHolder.getValueWithTax();
    }

    public void setCurrencyAmountWithTax(double currencyAmountWithTax) {
	currencyAmountHolder.setValueWithTax(currencyAmountWithTax);
    }

    public double getCurrencyTaxAmount() {
	return currencyAmountHolder.getTaxValue();
    }

    public void setCurrencyTaxAmount(double currencyTaxAmount) {
	currencyAmountHolder.setTaxValue(currencyTaxAmount);
    }

    // /* National currency */
    public double getAmount() {
	return amountHolder.getValue();
    }

    public void setAmount(double amount) {
	amountHolder.setValue(amount);
    }

    public double getAmountWithTax() {
	return amountHolder.getValueWithTax();
    }

    public void setAmountWithTax(double amountWithTax) {
	amountHolder.setValueWithTax(amountWithTax);
    }

    public double getTaxAmount() {
	return amountHolder.getTaxValue();
    }

    public void setTaxAmount(double taxAmount) {
	amountHolder.setTaxValue(taxAmount);
    }

    // /* Foreign currency */
    public double getCurrencyTotal() {
	// Totals match the amount holders only after calculateTotalValues runs, so a value set
	// directly here is overwritten by the next calculate().
	return currencyTotalHolder.getValue();
    }

    public void setCurrencyTotal(double currencyTotal) {
	currencyTotalHolder.setValue(currencyTotal);
    }

    public double getCurrencyTotalWithTax() {
	return currencyTotalHolder.getValueWithTax();
    }

    public void setCurrencyTotalWithTax(double currencyTotalWithTax) {
	currencyTotalHolder.setValueWithTax(currencyTotalWithTax);
    }

    public double getCurrencyTaxTotal() {
	return currencyTotalHolder.getTaxValue();
    }

    public void setCurrencyTaxTotal(double currencyTaxTotal) {
	currencyTotalHolder.setTaxValue(currencyTaxTotal);
    }

    // /* National currency */
    public double getTotal() {
	return totalHolder.getValue();
    }

    public void setTotal(double total) {
	totalHolder.setValue(total);
    }

    public double getTotalWithTax() {
	return totalHolder.getValueWithTax();
    }

    public void setTotalWithTax(double totalWithTax) {
	totalHolder.setValueWithTax(totalWithTax);
    }

    public double getTaxTotal() {
	return totalHolder.getTaxValue();
    }

    public void setTaxTotal(double taxTotal) {
	totalHolder.setTaxValue(taxTotal);
    }

    
    
    /* EntryItem List */
    
    public List<EntryItem> getEntryItems() {
	// Lazily creates the list, so the caller gets a list even after setEntryItems(null), which
	// makes the next call start a new empty one.
	if (entryItems == null) {
	    entryItems = new ArrayList<EntryItem>();
	}
	return entryItems;
    }
    
    public void setEntryItems(List<EntryItem> entryItems) {
	this.entryItems = entryItems;
    }

    public Document createDocument() {
	// Returns the object produced by clone(), cast to FinanceDocument.
	return (FinanceDocument) clone();
    }

    
    /* Tax Holder */

    @Override
    public boolean isTax() {
	// Tax accessors delegate to taxHolder.
	return taxHolder.isTax();
    }

    @Override
    public void setTax(boolean tax) {
	taxHolder.setTax(tax);
    }

    @Override
    public Integer getTaxId() {
	return taxHolder.getTaxId();
    }

    @Override
    public void setTaxId(Integer taxId) {
	taxHolder.setTaxId(taxId);
    }  

    @Override
    public float getTaxPercent() {
	return taxHolder.getTaxPercent();
    }

    @Override
    public void setTaxPercent(float taxPercent) {
	taxHolder.setTaxPercent(taxPercent);
    }

    
    /* common values */
    
    public double getDocumentAmount() {
	// The document amount and total are always the with-tax figures, whatever the
	// includeTaxInAmount setting.
	return getAmountWithTax();
    }
    
    public double getCurrencyDocumentAmount() {
	return getCurrencyAmountWithTax();
    }    
    
    public double getDocumentTotal() {
	return getTotalWithTax();
    }

    public double getCurrencyDocumentTotal() {
	return getCurrencyTotalWithTax();
    }    

    
    // /* Base methods */
    
    public void calculate() {
    	// Amounts must come before totals because the total steps only copy the amount figures.
    	calculateAmountValues();
    	calculateTotalValues();
    }

    public void calculateAmountValues() {
    	// Foreign step first, because the national step multiplies the foreign amount, which the
    	// foreign step may just have derived.
    	calculateCurrencyAmountValues();
    	calculateNationalAmountValues();
    }
    
    public void calculateTotalValues() {
    	calculateCurrencyTotalValues();
    	calculateNationalTotalValues();
    }
    
    /* Calculate: Document.Amount (User enter) --> Tax --> Document.AmountOut (System value) */
    public void calculateCurrencyAmountValues() {
    	
	// With tax included, with-tax 120 and tax 20 give amount 100; otherwise amount 100 and tax 20
	// give with-tax 120. The tax value itself is not computed here and is read as already set.
	if (isIncludeTaxInAmount()) {
	    // /* Value 'Total. In form' include 'Tax.Amount' */
	    // 'Total.NoTax.Out' = 'Total.In form' - 'Tax.Amount'
	    setCurrencyAmount(getCurrencyAmountWithTax() - getCurrencyTaxAmount());
	} else {
	    // /* Value 'Total' not include 'Tax.Amount'
	    // 'Total.Out' = 'Total' + 'Tax.Amount'
	    setCurrencyAmountWithTax(getCurrencyAmount() + getCurrencyTaxAmount());
	}
	
    }

    /* Calculate: Document.Amount (User enter) --> Tax --> Document.AmountOut (System value) */
    public void calculateNationalAmountValues() {
    	
	// /* Calculate in national currency */
	setAmount(MoneyEnvironment.roundMoney(getCurrencyAmount() * getCurrencyRate()));
	// National amount and tax are each the rounded product of the foreign figure and the rate; for
	// example, rate 2.5 turns 100 and 20 into 250 and 50.
	setTaxAmount(MoneyEnvironment.roundMoney(getCurrencyTaxAmount() * getCurrencyRate()));
	// The with-tax figure is the sum of the two already rounded parts and is not rounded again, so
	// it always equals them added up: 250 + 50 = 300.
	setAmountWithTax(getAmount() + getTaxAmount());
	
    }    
    
    /* Copy foreign currency amount values to total values */
    public void calculateCurrencyTotalValues() {
	// Plain copies: the foreign totals equal the foreign amount figures, with nothing summed over
	// lines.
	setCurrencyTaxTotal(getCurrencyTaxAmount());
	setCurrencyTotal(getCurrencyAmount());
	setCurrencyTotalWithTax(getCurrencyAmountWithTax());
    }    
    
    /* Copy national currency amount values to total values */
    public void calculateNationalTotalValues() {
	// Plain copies of the national amount figures, overwriting any national totals set before.
	setTaxTotal(getTaxAmount());
	setTotal(getAmount());
	setTotalWithTax(getAmountWithTax());
    }    
    
    @Override
    public void init() {
	// Runs the base init first, then calls each of the six list getters so every line list exists
	// after init.
	super.init();
	// /* Init collections */
	// /* EntryItem entry */ 
	getEntryItems().size();
	// /* PartnerMove entry */
	getPartnerMoves().size();
	// /* product entry */
	getProductMoves().size();
	// /* warehouse entry */
	getWarehouseMoves().size();
	// /* ContractorMove entry */
	getContractorMoves().size();
	// /* EmployeeMove entry */
	getEmployeeMoves().size();
    }    
    
    
    // /* EntryItem */
    
    public void addEntryItem(EntryItem item) {
	// The owner is set before the item joins the list, so each added item points back to this
	// document.
	item.setOwner(this);
	getEntryItems().add(item);
    }    

    // /* Partner Lines */
    
    public List<PartnerMove> getPartnerMoves() {
	if (partnerMoves == null) {
	    partnerMoves = new ArrayList<PartnerMove>();
	}
	return partnerMoves;
    }    
    
    public void setPartnerMoves(List<PartnerMove> partnerMoves) {
	this.partnerMoves = partnerMoves;
    }    
    
    public void addPartnerMove(PartnerMove move) {
	// Same pattern as every add method here: set the owner, then append to the lazily created
	// list.
	move.setOwner(this);
	getPartnerMoves().add(move);
    }    

    // /* ProductMove Line */
    
    public List<ProductMove> getProductMoves() {
	if (productMoves == null) {
	    productMoves = new ArrayList<ProductMove>();
	}
	return productMoves;
    }       
    
    public void setProductMoves(List<ProductMove> productMoves) {
	this.productMoves = productMoves;
    }    
    
    public void addProductMove(ProductMove move) {
	move.setOwner(this);
	getProductMoves().add(move);
    }    
    
    // /* WarehouseMove Line */
    
    public List<WarehouseMove> getWarehouseMoves() {
	if (warehouseMoves == null) {
	    warehouseMoves = new ArrayList<WarehouseMove>();
	}
	return warehouseMoves;
    }    
    
    public void setWarehouseMoves(List<WarehouseMove> warehouseMoves) {
	this.warehouseMoves = warehouseMoves;
    }    
    
    public void addWarehouseMove(WarehouseMove move) {
	move.setOwner(this);
	getWarehouseMoves().add(move);
    }    
    
    // /* ContractorMove Line */
    
    public List<ContractorMove> getContractorMoves() {
	if (contractorMoves == null) {
	    contractorMoves = new ArrayList<ContractorMove>();
	}
	return contractorMoves;
    }    
    
    public void setContractorMoves(List<ContractorMove> contractorMoves) {
	this.contractorMoves = contractorMoves;
    }    

    public void addContractorMove(ContractorMove move) {
	move.setOwner(this);
	getContractorMoves().add(move);
    }    
    
    // /* EmployeeMove Line */
    
    public List<EmployeeMove> getEmployeeMoves() {
	if (employeeMoves == null) {
	    employeeMoves = new ArrayList<EmployeeMove>();
	}
	return employeeMoves;
    }    
    
    public void setEmployeeMoves(List<EmployeeMove> employeeMoves) {
	this.employeeMoves = employeeMoves;
    }    

    public void addEmployeeMove(EmployeeMove move) {
	move.setOwner(this);
	getEmployeeMoves().add(move);
    }        
    
    
    /* Additional properties */
    
    public Integer getPartnerId() {
	// Reads the field rather than the getter, so a document without partner lines answers null
	// without creating an empty list; only the first move's partner id counts.
	if (partnerMoves == null || partnerMoves.size() == 0) {
	    return null;
	}
	return partnerMoves.get(0).getPartnerId();
    }    
    
    
    public Integer getWarehouseId() {
	// As getPartnerId, but taken from the first warehouse move.
	if (warehouseMoves == null || warehouseMoves.size() == 0) {
	    return null;
	}
	return warehouseMoves.get(0).getWarehouseId();
    }    
    
    public Integer getContractorId() {
	// As getPartnerId, but taken from the first contractor move.
	if (contractorMoves == null || contractorMoves.size() == 0) {
	    return null;
	}
	return contractorMoves.get(0).getContractorId();
    }    

    
    public Integer getEmployeeId() {
	// As getPartnerId, but taken from the first employee move.
	if (employeeMoves == null || employeeMoves.size() == 0) {
	    return null;
	}
	return employeeMoves.get(0).getEmployeeId();
    }    
    
    
    
    /* Include Tax in Amount */
    public boolean isIncludeTaxInAmount() {
	// Null means not yet resolved: the setting is looked up from FinanceEnvironment by this
	// object's runtime class on first use and cached, and setIncludeTaxInAmount overrides it for
	// this instance only.
	if (includeTaxInAmount == null) {
	    includeTaxInAmount = FinanceEnvironment.isIncludeTaxInAmount(getClass());
	}
	return includeTaxInAmount;
    }    
    
    public void setIncludeTaxInAmount(boolean includeTaxInAmount) {
	// Once a value is stored here, the environment is no longer consulted for this instance.
	this.includeTaxInAmount = includeTaxInAmount;
    }    
    

    /* Show Both Tax Value and Tax Amount */
    public boolean isBothTaxAmount() {
	// Resolved and cached the same way as includeTaxInAmount.
	if (bothTaxAmount == null) {
	    bothTaxAmount = FinanceEnvironment.isBothTaxAmount(getClass());
	}
	return bothTaxAmount;
    }    
    
    public void setBothTaxAmount(boolean bothTaxAmount) {
	this.bothTaxAmount = bothTaxAmount;
    }    
    
    
    
    /* Universal setters/getters: Common amount/total */
    

    public void setEnterAmount(double enterAmount) {
 	// The entered figure goes to the with-tax field when tax is included, otherwise to the
 	// without-tax field. calculate() rebuilds national amounts from foreign ones, so a value set
 	// here is replaced on the next calculate().
 	if (isIncludeTaxInAmount()) {
 	    setAmountWithTax(enterAmount);
 	} else {
 	    setAmount(enterAmount);
 	}
     }    
    
    public double getEnterAmount() {
  	// Reads back the same side that setEnterAmount writes.
  	return isIncludeTaxInAmount() ? getAmountWithTax() : getAmount();
    }
    
    public void setCurrencyEnterAmount(double currencyEnterAmount) {
	// Foreign counterpart; the side written here is the one calculateCurrencyAmountValues treats
	// as entered and keeps.
	if (isIncludeTaxInAmount()) {
	    setCurrencyAmountWithTax(currencyEnterAmount);
	} else {
	    setCurrencyAmount(currencyEnterAmount);
	}
    }    
    
    public double getCurrencyEnterAmount() {
  	return isIncludeTaxInAmount() ? getCurrencyAmountWithTax() : getCurrencyAmount();
    }
    
    
    public void setEnterTotal(double enterTotal) {
 	// Same routing for totals; calculate() overwrites totals from the amounts, so this value does
 	// not survive it.
 	if (isIncludeTaxInAmount()) {
 	    setTotalWithTax(enterTotal);
 	} else {
 	    setTotal(enterTotal);
 	}
     }   
    
    public double getEnterTotal() {
  	return isIncludeTaxInAmount() ? getTotalWithTax() : getTotal();
    }    

    public void setCurrencyEnterTotal(double currencyEnterTotal) {
	if (isIncludeTaxInAmount()) {
	    setCurrencyTotalWithTax(currencyEnterTotal);
	} else {
	    setCurrencyTotal(currencyEnterTotal);
	}
    }    
    
    public double getCurrencyEnterTotal() {
  	return isIncludeTaxInAmount() ? getCurrencyTotalWithTax() : getCurrencyTotal();
    }    
    
    // /* Static Methods */
    
    public static boolean isIncludeTaxInAmountByClass(Class klass) {
	// Static form of the flag, looked up on every call from FinanceEnvironment with no
	// per-instance cache.
	return FinanceEnvironment.isIncludeTaxInAmount(klass);
    }
    
    public static String getEnterTotalProperty(Class klass) {
	// Returns the bean property name of the entered total, matching getTotalWithTax or getTotal,
	// so callers can bind by class without an instance.
	return isIncludeTaxInAmountByClass(klass)  ? "totalWithTax" : "total";
    }
    
    public static String getCurrencyEnterTotalProperty(Class klass) {
   	return isIncludeTaxInAmountByClass(klass)  ? "currencyTotalWithTax" : "currencyTotal";
    }

    public static String getEnterAmountProperty(Class klass) {
   	return isIncludeTaxInAmountByClass(klass)  ? "amountWithTax" : "amount";
    }
    
    public static String getCurrencyAmountTotalProperty(Class klass) {
   	// Names the foreign entered-amount property, currencyAmountWithTax or currencyAmount, by the
   	// same class setting.
   	return isIncludeTaxInAmountByClass(klass)  ? "currencyAmountWithTax" : "currencyAmount";
    }
 
    
    // /* Virtual methods */
    
    public boolean isCalculateAccountEntry() {
	// The base answer is true; the method is public and non-final, so subclasses can return false.
	return true;
    }    
    
}
