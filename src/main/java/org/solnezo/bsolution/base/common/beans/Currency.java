package org.solnezo.bsolution.base.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * Currency dictionary: the code is the currency code.
 */
public class Currency extends Dictionary {

}
