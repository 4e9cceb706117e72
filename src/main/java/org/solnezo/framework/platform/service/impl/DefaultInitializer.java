package org.solnezo.framework.platform.service.impl;

import org.solnezo.framework.app.IAppManager;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.EntityEnvironment;
import org.solnezo.framework.platform.PlatformServerApplicationManager;
import org.solnezo.framework.platform.service.Initializer;

/**
 * Starts the platform on the server: the configuration and application context, then the
 * entity context.
 */
public class DefaultInitializer implements Initializer {

	public void init() throws ApplicationException {
		IAppManager appManager = new PlatformServerApplicationManager();
		appManager.loadSystemConfiguration();
		EntityEnvironment.loadContext();
	}

}
