package org.solnezo.framework.association;

import java.util.HashMap;
import java.util.Map;

/**
 * The classes associated with a bean class, by role (e.g. its Service).
 */
public class Association {

	private final Map<Class, Class> elements = new HashMap<Class, Class>();

	public void addElement(Class type, Class element) {
		elements.put(type, element);
	}

	public Class getElementByType(Class type) {
		return elements.get(type);
	}

}
