package org.solnezo.framework.platform.service.impl;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.platform.service.ServiceProxy;

/**
 * A ServiceLocator whose services are proxies of the service interface: each call goes through
 * the ServiceProxy to the ServiceInvoker, which calls the real service.
 */
public abstract class AbstractInvokeServiceLocator implements ServiceLocator {

	private final Map<Object, Object> properties = new HashMap<Object, Object>();

	protected abstract ServiceInvoker getServiceInvoker() throws Exception;

	protected abstract ServiceProxy getServiceProxy(ServiceInvoker invoker);

	public void init() throws ApplicationException {
	}

	/**
	 * @throws IllegalStateException when no invoker can be had
	 */
	public Object getService(Class serviceClass) {
		ServiceInvoker invoker;
		try {
			invoker = getServiceInvoker();
		} catch (Exception ex) {
			throw new IllegalStateException("Service invoker is not available", ex);
		}
		ServiceProxy serviceProxy = getServiceProxy(invoker);
		serviceProxy.setServiceName(serviceClass.getName());
		serviceProxy.setServiceClass(serviceClass);
		return Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[] {serviceClass}, serviceProxy);
	}

	/**
	 * Null when the class is unknown.
	 */
	public Object getServiceByClass(String serviceClassName) {
		try {
			return getService(Class.forName(serviceClassName));
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}

	public void setProperty(Object key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

}
