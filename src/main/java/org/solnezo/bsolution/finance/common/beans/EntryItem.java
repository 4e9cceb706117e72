package org.solnezo.bsolution.finance.common.beans;

/**
 * Accounting entry line.
 */
public class EntryItem extends AbstractAmountMove {

}
