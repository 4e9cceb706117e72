/*
 * Amount move line that also records the id of the partner it concerns;
 * FinanceDocument.getPartnerId reads it from the first such move.
 */
package org.solnezo.bsolution.finance.common.beans;

public class PartnerMove extends AbstractAmountMove {
    
    
    private Integer partnerId;
    
    
    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }
    
    
}
