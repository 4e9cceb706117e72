package org.solnezo.framework.association;

import java.util.LinkedHashMap;
import java.util.Map;

import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Derives the associated classes from the bean class's package path: for the bean
 * <start>.<module>.<beanPath>.X, the class of a type added with (subPackage, suffix) is
 * <start>.<module>.<subPackage>.X<suffix>, when it exists.
 */
public class PathAssociationCreator implements AssociationCreator {

	private String startPath;
	private String beanPath;
	private final Map<Class, String[]> types = new LinkedHashMap<Class, String[]>();

	public void setStartPath(String startPath) {
		this.startPath = startPath;
	}

	public void setBeanPath(String beanPath) {
		this.beanPath = beanPath;
	}

	public void addType(Class type, String subPackage, String suffix) {
		types.put(type, new String[] {subPackage, suffix});
	}

	public Association createAssociation(String beanClassName) throws ApplicationException {
		String start = startPath + ".";
		int index = beanClassName == null ? -1 : beanClassName.lastIndexOf("." + beanPath + ".");
		if (index < start.length() || !beanClassName.startsWith(start)) {
			throw new ApplicationException("Bean class [" + beanClassName + "] is not in " + start + "<module>." + beanPath);
		}
		String modulePath = beanClassName.substring(0, index + 1);
		String name = beanClassName.substring(index + beanPath.length() + 2);
		Association association = new Association();
		for (Map.Entry<Class, String[]> type : types.entrySet()) {
			String className = modulePath + type.getValue()[0] + "." + name + type.getValue()[1];
			try {
				association.addElement(type.getKey(), Class.forName(className));
			} catch (ClassNotFoundException ex) {
				// the bean has no class of this type
			}
		}
		return association;
	}

}
