package org.solnezo.framework.util;

import org.solnezo.framework.core.exception.ApplicationException;

public class ClassUtils {

	/**
	 * Creates an instance of the named class by its no-argument constructor.
	 */
	public static Object getClassInstance(String className) throws ApplicationException {
		if (StringUtils.isEmpty(className)) {
			throw new ApplicationException("Class name is empty");
		}
		try {
			return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

}
