package org.solnezo.bsolution.base.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * Status dictionary.
 */
public class Status extends Dictionary {

}
