/*
 * Dictionary of ledger account kinds identified by code: the constants hold codes A, P and AP
 * (active, passive, active-passive) and shared instances built from them.
 */
package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.framework.core.data.Dictionary;

public class LedgerAccountType extends Dictionary {

	/*
	A=Active.
	P=Passive.
	AP=Active-passive.
     */
    	
    public static final String A = "A";
    public static final String P = "P";
    public static final String AP = "AP";
    
    /**
     * Shared instances carry only their code; the constructor sets no other dictionary field.
     */
    public static final LedgerAccountType ACTIVE = new LedgerAccountType(A);
    public static final LedgerAccountType PASSIVE = new LedgerAccountType(P);
    public static final LedgerAccountType ACTIVE_PASSIVE = new LedgerAccountType(AP);
    
    
    public LedgerAccountType() {
    	
    }
    
    public LedgerAccountType(final String code) {
    	setCode(code);
    }
    

    
}
