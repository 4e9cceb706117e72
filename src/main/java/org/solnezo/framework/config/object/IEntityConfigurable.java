package org.solnezo.framework.config.object;

/**
 * A bean that knows its entity configuration.
 */
public interface IEntityConfigurable {

	IEntityConfig getEntity();
	String getEntityConfigId();

}
