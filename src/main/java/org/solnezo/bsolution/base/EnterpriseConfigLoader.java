/*
 * Resolves configuration resources relative to SessionContext, loading streams through that class
 * and resource bundles by name within its package.
 */
package org.solnezo.bsolution.base;

import java.io.InputStream;
import java.util.ResourceBundle;

import org.solnezo.framework.app.ConfigLoader;

public class EnterpriseConfigLoader implements ConfigLoader {

	public EnterpriseConfigLoader() {
	}
	
	@Override
	public InputStream getInputStream(String path) {
		// A relative path resolves within SessionContext's package; a path starting with '/'
		// resolves from the classpath root.
		return getConfigClass().getResourceAsStream(path);
	}

	@Override
	public ResourceBundle getBundle(String name) {
		// Example: name "messages" becomes "org.solnezo.bsolution.base.messages".
		return ResourceBundle.getBundle(getConfigClass().getPackage().getName() + "." + name);
	}
	
	private Class getConfigClass() {
		return SessionContext.class;
	}
}
