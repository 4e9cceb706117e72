/*
 * Static registry of Associations keyed by bean class name. Entries are built on demand by the
 * AssociationCreator, which has to be set through setAssociationCreator before any association is
 * added.
 */
package org.solnezo.framework.association;

import java.util.HashMap;
import java.util.Map;

import org.solnezo.framework.config.object.IEntityConfig;
import org.solnezo.framework.core.exception.ApplicationException;

/**
 * The associations by bean class, built by the AssociationCreator.
 */
public class AssociationManager {

	private static AssociationCreator associationCreator;

	private static final Map<String, Association> associations = new HashMap<String, Association>();

	public static AssociationCreator getAssociationCreator() {
		return associationCreator;
	}

	public static void setAssociationCreator(AssociationCreator associationCreator) {
		AssociationManager.associationCreator = associationCreator;
	}

	/**
	 * Builds a fresh Association on every call and replaces any earlier entry for the same name.
	 * It is synchronized because all callers share the static HashMap. It throws when no creator
	 * has been set, and any ApplicationException from the creator passes through without an entry
	 * being stored.
	 */
	public static synchronized Association addAssociationByBeanClass(String beanClassName) throws ApplicationException {
		if (associationCreator == null) {
			throw new ApplicationException("AssociationCreator is not set");
		}
		Association association = associationCreator.createAssociation(beanClassName);
		associations.put(beanClassName, association);
		return association;
	}

	/**
	 * Uses the entity's configured class name as the key; for example, an entity whose className
	 * is org.solnezo.bsolution.document.common.beans.Document is registered under that exact
	 * string.
	 */
	public static Association createAssociationByEntity(IEntityConfig entity) throws ApplicationException {
		return addAssociationByBeanClass(entity.getClassName());
	}

}
