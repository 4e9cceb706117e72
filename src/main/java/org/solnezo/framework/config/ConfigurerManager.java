/*
 * Static, synchronized registry that maps names to configurers; adding under an existing name
 * replaces the earlier configurer, and getConfigurer returns null for a name that was never added.
 */
package org.solnezo.framework.config;

import java.util.HashMap;
import java.util.Map;

import org.solnezo.framework.config.configurer.ObjectConfigurer;

/**
 * The configurers by name ("AssociationConfigurer", "ActionConfigurer", "ReportConfigurer").
 */
public class ConfigurerManager {

	private static final Map<String, ObjectConfigurer> configurers = new HashMap<String, ObjectConfigurer>();

	public static synchronized ObjectConfigurer getConfigurer(String name) {
		return configurers.get(name);
	}

	public static synchronized void addConfigurer(String name, ObjectConfigurer configurer) {
		configurers.put(name, configurer);
	}

}
