package org.solnezo.framework.config.object;

/**
 * A configured object (entity, action, report...).
 */
public interface IObjectConfig {

	public String getId();

	public String getCode();

	public String getName();

}
