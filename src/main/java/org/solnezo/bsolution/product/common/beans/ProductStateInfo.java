/*
 * Serializable holder of three product quantities: available, reserved and awaited. Each defaults
 * to 0.0 and is changed only through its setter, with no check on sign or on how the three relate.
 */
package org.solnezo.bsolution.product.common.beans;

import java.io.Serializable;

public class ProductStateInfo implements Serializable {

	private double availableQuantity;
	
	private double reserveQuantity;
	
	private double awaitQuantity;
	
	public ProductStateInfo() {
		
	}

	public double getAvailableQuantity() {
		return availableQuantity;
	}

	public void setAvailableQuantity(double availableQuantity) {
		this.availableQuantity = availableQuantity;
	}

	public double getAwaitQuantity() {
		return awaitQuantity;
	}

	public void setAwaitQuantity(double awaitQuantity) {
		this.awaitQuantity = awaitQuantity;
	}

	public double getReserveQuantity() {
		return reserveQuantity;
	}

	public void setReserveQuantity(double reserveQuantity) {
		this.reserveQuantity = reserveQuantity;
	}

}
