package org.solnezo.framework.platform.service;

/**
 * Holds the process's ServiceLocator, set by the application manager at start-up.
 */
public class ServiceFactory {

	private static ServiceLocator serviceLocator;

	public static synchronized ServiceLocator getServiceLocator() {
		return serviceLocator;
	}

	public static synchronized void setServiceLocator(ServiceLocator serviceLocator) {
		ServiceFactory.serviceLocator = serviceLocator;
	}

}
