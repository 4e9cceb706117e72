/*
 * Serializable bean that holds one entity's configuration: its id, code, name and configId; the
 * bean class name that AssociationManager.createAssociationByEntity uses as its key; a master
 * flag; and cache settings with an expiry time. Instances have no behaviour, so every value is
 * simply whatever was last set.
 */
package org.solnezo.framework.config.object;

import java.io.Serializable;

public class EntityConfig implements IEntityConfig, Serializable {

	/**
	 * A fixed version id, so serialized instances read back only while this value and the field
	 * layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	private String configId;
	private String className;
	private boolean master;
	/**
	 * supportCache and cache are two separate flags that are set independently; nothing in this
	 * class ties one to the other.
	 */
	private boolean supportCache;
	private boolean cache;
	/**
	 * A primitive long that reads 0 when never set; this class fixes no unit for it.
	 */
	private long cacheExpireTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isMaster() {
		return master;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public boolean isSupportCache() {
		return supportCache;
	}

	public void setSupportCache(boolean supportCache) {
		this.supportCache = supportCache;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public long getCacheExpireTime() {
		return cacheExpireTime;
	}

	public void setCacheExpireTime(long cacheExpireTime) {
		this.cacheExpireTime = cacheExpireTime;
	}

}
