/*
 * Empty serializable marker interface; it declares no methods.
 */
package org.solnezo.bsolution.finance.common.beans;

import java.io.Serializable;

public interface IEnterValueHolder extends Serializable {

}
