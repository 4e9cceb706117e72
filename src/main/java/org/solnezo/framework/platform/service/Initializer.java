package org.solnezo.framework.platform.service;

import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Intializator interface
 * 
 * 
 */
public interface Initializer {

	/**
	 * Initializes services environment
	 *
	 */
	public void init() throws ApplicationException ;

}
