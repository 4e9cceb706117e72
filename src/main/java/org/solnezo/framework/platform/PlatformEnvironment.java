/*
 * Serves the platform's settings, loaded lazily and once from erp.properties on the classpath, and
 * derives named property stores from them by key prefix. The class-name getters all read through
 * getProperty, so the first call of any of them loads the settings. The setters write into the
 * same Properties object, so a value set there is seen by every later getProperty. Each property
 * store is built once per name and cached, so settings changed after a store is built do not show
 * in it.
 */
package org.solnezo.framework.platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.solnezo.framework.config.ConfigurerManager;
import org.solnezo.framework.platform.structure.PlatformSystem;

/**
 * The platform's configuration: the settings file (class names and other keys), named property
 * stores, configurers and the System object.
 */
public class PlatformEnvironment {

	public static final String SETTINGS_RESOURCE = "erp.properties";

	public static final String CONNECTION_MANAGER_CLASS = "plazma.platform.connection.manager.class";
	public static final String SERVICE_LOCATOR_CLASS = "plazma.platform.service.locator.class";
	public static final String CONFIG_LOADER_CLASS = "plazma.platform.config.loader.class";
	public static final String PERIOD_CREATOR_CLASS = "plazma.platform.period.creator.class";

	private static Properties properties;

	private static final Map<String, Properties> propertyStores = new HashMap<String, Properties>();

	private static final PlatformSystem system = new PlatformSystem();

	/**
	 * The settings, read from the classpath on first use.
	 */
	public static synchronized Properties getProperties() {
		// A missing resource leaves the settings empty rather than failing; every key then reads
		// as null.
		if (properties == null) {
			properties = new Properties();
			InputStream in = PlatformEnvironment.class.getClassLoader().getResourceAsStream(SETTINGS_RESOURCE);
			if (in != null) {
				try {
					properties.load(in);
					in.close();
				} catch (IOException ex) {
					throw new IllegalStateException("Cannot read " + SETTINGS_RESOURCE, ex);
				}
			}
		}
		return properties;
	}

	public static String getProperty(String key) {
		return getProperties().getProperty(key);
	}

	/**
	 * The property store of the given name: the settings whose key starts with the name and a
	 * dot, that prefix removed.
	 */
	public static synchronized Properties getPropertyStore(String name) {
		Properties store = propertyStores.get(name);
		if (store == null) {
			store = new Properties();
			String prefix = name + ".";
			for (String key : getProperties().stringPropertyNames()) {
				if (key.startsWith(prefix)) {
					// With name "db", key db.url=x becomes url=x in the store; key dbx.url does
					// not match because the dot is part of the prefix.
					store.setProperty(key.substring(prefix.length()), getProperty(key));
				}
			}
			// An empty store is cached too, so a name with no matching keys is scanned only once.
			propertyStores.put(name, store);
		}
		return store;
	}

	public static String getConnectionManagerClass() {
		return getProperty(CONNECTION_MANAGER_CLASS);
	}

	public static void setConnectionManagerClass(String className) {
		getProperties().setProperty(CONNECTION_MANAGER_CLASS, className);
	}

	public static String getServiceLocatorClass() {
		return getProperty(SERVICE_LOCATOR_CLASS);
	}

	public static void setServiceLocatorClass(String className) {
		getProperties().setProperty(SERVICE_LOCATOR_CLASS, className);
	}

	public static String getConfigLoaderClass() {
		return getProperty(CONFIG_LOADER_CLASS);
	}

	public static String getPeriodCreatorClass() {
		return getProperty(PERIOD_CREATOR_CLASS);
	}

	public static Object getConfigurer(String name) {
		return ConfigurerManager.getConfigurer(name);
	}

	public static PlatformSystem getSystem() {
		return system;
	}

}
