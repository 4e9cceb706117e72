/*
 * Generic holder of configured objects; getObjects returns the field itself, so callers add to and
 * read the same list.
 */
package org.solnezo.framework.config.configurer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of configured objects.
 */
public class ObjectConfigurer<T> {

	private final List<T> objects = new ArrayList<T>();

	public List<T> getObjects() {
		return objects;
	}

}
