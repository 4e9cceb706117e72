package org.solnezo.framework.association;

import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Builds the Association of a bean class.
 */
public interface AssociationCreator {

	public Association createAssociation(String beanClassName) throws ApplicationException;

}
