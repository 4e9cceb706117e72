package org.solnezo.framework.config.object;

/**
 * A global association: the bean class to associate.
 */
public interface IAssociationConfig {

	public String getClassName();

}
