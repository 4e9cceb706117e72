package org.solnezo.framework.platform;

import org.apache.log4j.Logger;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.util.ClassUtils;
import org.solnezo.framework.util.StringUtils;

/**
 * Instances and services named by a setting, and logging helpers.
 */
public class Environment {

	/**
	 * A new instance of the class that the setting names, or null when the setting is empty.
	 */
	public static Object getInstanceByProperty(String key) throws ApplicationException {
		String className = PlatformEnvironment.getProperty(key);
		if (StringUtils.isEmpty(className)) {
			return null;
		}
		return ClassUtils.getClassInstance(className);
	}

	/**
	 * The service of the class that the setting names, from the platform's service locator; null
	 * when the setting is empty or no locator is set.
	 */
	public static Object getServiceByProperty(String key) {
		String className = PlatformEnvironment.getProperty(key);
		ServiceLocator locator = ServiceFactory.getServiceLocator();
		if (StringUtils.isEmpty(className) || locator == null) {
			return null;
		}
		return locator.getServiceByClass(className.trim());
	}

	public static void logInfo(Logger logger, Object message) {
		logger.info(message);
	}

	public static void logError(Logger logger, Object message) {
		logger.error(message);
	}

	public static void logError(Logger logger, Object message, Throwable t) {
		logger.error(message, t);
	}

}
