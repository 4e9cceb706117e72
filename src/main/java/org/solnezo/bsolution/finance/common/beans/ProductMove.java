package org.solnezo.bsolution.finance.common.beans;

/**
 * Product line.
 */
public class ProductMove extends AbstractAmountMove {

}
