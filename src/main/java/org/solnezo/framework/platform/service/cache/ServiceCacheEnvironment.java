package org.solnezo.framework.platform.service.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The services whose results are cached, with their expire time in seconds.
 */
public class ServiceCacheEnvironment {

	private static final Map<String, Long> serviceCaches = new HashMap<String, Long>();

	public static synchronized void addServiceCache(String serviceClassName, long expireTime) {
		serviceCaches.put(serviceClassName, expireTime);
	}

	/**
	 * Null when the service has no cache.
	 */
	public static synchronized Long getServiceCacheExpireTime(String serviceClassName) {
		return serviceCaches.get(serviceClassName);
	}

}
