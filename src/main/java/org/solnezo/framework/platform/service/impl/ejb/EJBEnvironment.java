/*
 * Lazily created singleton whose first getInstance runs a DefaultInitializer to set up the
 * services environment. getServiceLocator then fetches the ServiceFactory locator once and keeps
 * it on the shared instance for later calls.
 */
package org.solnezo.framework.platform.service.impl.ejb;

import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.Initializer;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;

public class EJBEnvironment {
	
	private static EJBEnvironment instance = null;
	private ServiceLocator serviceLocator;

	private EJBEnvironment() {
	}

	/**
	 * Synchronized, so concurrent first calls share one instance and wait for its init.
	 */
	public static synchronized EJBEnvironment getInstance() {
		if (instance == null) {
			instance = new EJBEnvironment();
			instance.init();
		}
		return instance;
	}
	
	protected void init() {
		try {
			Initializer initializer = new DefaultInitializer();
			initializer.init();
		} catch (ApplicationException ex) {
			// A failed init is only printed; getInstance still returns the instance, and init is
			// not retried because instance is already non-null.
			ex.printStackTrace();
		}
	}
	
	public static ServiceLocator getServiceLocator() {
		// Each getInstance call here yields the same instance, so the locator stored on it is
		// reused while it stays non-null.
		if (getInstance().serviceLocator == null) {
			getInstance().serviceLocator = ServiceFactory.getServiceLocator();
		}
		return getInstance().serviceLocator;
	}

}
