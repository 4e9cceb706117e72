/*
 * Contract for reading configuration: raw resources by path as streams, and resource bundles by
 * name.
 */
package org.solnezo.framework.app;

import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * Loads configuration resources and bundles.
 */
public interface ConfigLoader {

	public InputStream getInputStream(String path);

	public ResourceBundle getBundle(String name);

}
