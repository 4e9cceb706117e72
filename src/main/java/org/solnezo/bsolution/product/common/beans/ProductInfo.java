/*
 * Serializable holder of product totals tagged with a free-text type string. It tracks income and
 * outcome quantities and amounts, plus expected and reserved quantities. Every number starts at
 * 0.0.
 */
package org.solnezo.bsolution.product.common.beans;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private String type;
	
	/**
	 * Income and outcome values can be overwritten by their setters or built up with the add
	 * methods below. Mixing the two replaces whatever has been added so far.
	 */
	private double incomeQuantity;
	private double outcomeQuantity;
	
	private double incomeAmount;
	private double outcomeAmount;
	
	/**
	 * Expected and reserved quantities have setters only, with no add methods, so callers must
	 * total them before setting.
	 */
	private double expectedQuantity;
	private double reservedQuantity;
	
	public ProductInfo() {
		
	}

	public double getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(double incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public double getIncomeQuantity() {
		return incomeQuantity;
	}

	public void setIncomeQuantity(double incomeQuantity) {
		this.incomeQuantity = incomeQuantity;
	}

	public double getOutcomeAmount() {
		return outcomeAmount;
	}

	public void setOutcomeAmount(double outcomeAmount) {
		this.outcomeAmount = outcomeAmount;
	}

	public double getOutcomeQuantity() {
		return outcomeQuantity;
	}

	public void setOutcomeQuantity(double outcomeQuantity) {
		this.outcomeQuantity = outcomeQuantity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Adds to the running total without checking the sign. With incomeQuantity 5,
	 * addIncomeQuantity(3) gives 8, and a negative argument lowers the total.
	 */
	public void addIncomeQuantity(double quantity) {
		this.incomeQuantity += quantity;
	}
	
	public void addOutcomeQuantity(double quantity) {
		this.outcomeQuantity += quantity;
	}

	public void addIncomeAmount(double amount) {
		this.incomeAmount += amount;
	}
	
	public void addOutcomeAmount(double amount) {
		this.outcomeAmount += amount;
	}

	public double getExpectedQuantity() {
		return expectedQuantity;
	}

	public void setExpectedQuantity(double expectedQuantity) {
		this.expectedQuantity = expectedQuantity;
	}

	public double getReservedQuantity() {
		return reservedQuantity;
	}

	public void setReservedQuantity(double reservedQuantity) {
		this.reservedQuantity = reservedQuantity;
	}
	
}
