/*
 * Static slot for the application's ConfigLoader; getConfigLoader returns null until
 * setConfigLoader is called, and each later call replaces it.
 */
package org.solnezo.framework.app;

/**
 * Holds the application's ConfigLoader.
 */
public class AppEnvironment {

	private static ConfigLoader configLoader;

	public static ConfigLoader getConfigLoader() {
		return configLoader;
	}

	public static void setConfigLoader(ConfigLoader configLoader) {
		AppEnvironment.configLoader = configLoader;
	}

}
