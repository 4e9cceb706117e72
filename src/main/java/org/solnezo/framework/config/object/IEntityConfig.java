package org.solnezo.framework.config.object;

/**
 * Entity metadata: its bean class and how its service results are cached.
 */
public interface IEntityConfig extends IObjectConfig {

	public String getConfigId();

	/**
	 * The entity's bean class, from which its associations (e.g. its Service) are derived.
	 */
	public String getClassName();

	public boolean isMaster();

	public boolean isSupportCache();

	public boolean isCache();

	/**
	 * In seconds.
	 */
	public long getCacheExpireTime();

}
