package org.solnezo.framework.platform.structure.impl;

/**
 * A business package (module) of the platform.
 */
public class DefaultPackage {

	public void init() {
	}

}
