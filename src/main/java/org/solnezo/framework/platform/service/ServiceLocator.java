/*
 * Finds services by class or by class name, must be initialized, and holds key/value properties
 * for configuration.
 */
package org.solnezo.framework.platform.service;

import org.solnezo.framework.core.exception.ApplicationException;

public interface ServiceLocator {

	public Object getServiceByClass(String serviceClassName);

	public Object getService(Class serviceClass);
	
	public void init() throws ApplicationException;
	
	public void setProperty(Object key, Object value);

	public Object getProperty(Object key);
	
}
