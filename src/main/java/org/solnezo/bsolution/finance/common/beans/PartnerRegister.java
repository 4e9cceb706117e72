package org.solnezo.bsolution.finance.common.beans;

/**
 * Register row of partner settlements.
 */
public class PartnerRegister extends OperationRegister {

}
