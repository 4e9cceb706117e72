package org.solnezo.bsolution.finance.common.beans;

/**
 * <p>
 * Move Document Types
 * </p>
 *
 */
public interface MoveTypeConstants {
    
    /** Moving Type INPUT */
    String INPUT   = "INPUT";
    
    /** Moving Type OUTPUT */
    String OUTPUT  = "OUTPUT";
    
    /** Moving Type ROTATE */
    String ROTATE  = "ROTATE";

}
