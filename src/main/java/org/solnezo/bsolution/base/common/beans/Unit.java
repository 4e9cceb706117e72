package org.solnezo.bsolution.base.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * Unit of measure dictionary.
 */
public class Unit extends Dictionary {

}
