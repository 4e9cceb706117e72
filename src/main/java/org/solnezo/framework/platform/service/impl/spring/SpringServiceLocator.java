/*
 * init must run before any lookup; until then context is null. A lookup asks the context for the
 * names of the beans of a type and returns the first bean, or null when there is none. A separate
 * map holds free properties unrelated to the beans.
 */
package org.solnezo.framework.platform.service.impl.spring;

import java.util.HashMap;
import java.util.Map;

import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.springframework.beans.BeansException;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The server's ServiceLocator: the services are the beans of the Spring context CONTEXT_RESOURCE,
 * found by their class or interface.
 */
public class SpringServiceLocator implements ServiceLocator {

	public static final String CONTEXT_RESOURCE = "erp-context.xml";

	private AbstractApplicationContext context;

	/**
	 * A plain HashMap with no synchronization; null keys and values are accepted.
	 */
	private final Map<Object, Object> properties = new HashMap<Object, Object>();

	public void init() throws ApplicationException {
		try {
			context = new ClassPathXmlApplicationContext(CONTEXT_RESOURCE);
		} catch (BeansException ex) {
			throw new ApplicationException(ex);
		}
	}

	public Object getService(Class serviceClass) {
		// Subclasses and implementations match too; when several beans match, the first name the
		// context gives wins.
		String[] names = context.getBeanNamesForType(serviceClass);
		return names.length == 0 ? null : context.getBean(names[0]);
	}

	/**
	 * Null when the class is unknown.
	 */
	public Object getServiceByClass(String serviceClassName) {
		try {
			// Class.forName uses this class's loader, so the service class must be visible to it.
			return getService(Class.forName(serviceClassName));
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}

	public void setProperty(Object key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

}
