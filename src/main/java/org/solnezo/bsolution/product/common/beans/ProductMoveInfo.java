/*
 * Serializable holder of product movement figures. It carries a quantity and an amount for each of
 * four stages: start, income, outcome and end. Every number starts at 0.0.
 */
package org.solnezo.bsolution.product.common.beans;

import java.io.Serializable;

public class ProductMoveInfo implements Serializable {

	/**
	 * Each quantity has its own amount field, so the two are tracked side by side and set
	 * separately.
	 */
	private double startQuantity;
	
	private double startAmount;
	
    private double incomeQuantity;
    
    private double incomeAmount;

    private double outcomeQuantity;
    
    private double outcomeAmount;
    
    /**
     * No method derives the end values from the start, income and outcome values. A caller must
     * set them, and nothing checks that end equals start plus income minus outcome.
     */
    private double endQuantity;
    
    private double endAmount;

    /**
     * Every field keeps its default of 0.0 until a setter is called.
     */
    public ProductMoveInfo() {
    	
    }

	public double getEndAmount() {
		return endAmount;
	}

	public void setEndAmount(double endAmount) {
		this.endAmount = endAmount;
	}

	public double getEndQuantity() {
		return endQuantity;
	}

	public void setEndQuantity(double endQuantity) {
		this.endQuantity = endQuantity;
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

	public double getStartAmount() {
		return startAmount;
	}

	public void setStartAmount(double startAmount) {
		this.startAmount = startAmount;
	}

	public double getStartQuantity() {
		return startQuantity;
	}

	public void setStartQuantity(double startQuantity) {
		this.startQuantity = startQuantity;
	}	

}
