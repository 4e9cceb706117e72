/*
 * Receives each call made on the service's proxy and packs it, with the stored serviceName and
 * serviceClass, into InvokeData for the invoker. The invoker's result is returned unchanged. The
 * setters must run before the first call, or the name and class travel as null.
 */
package org.solnezo.framework.platform.service.impl;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.solnezo.framework.platform.service.InvokeData;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceProxy;

/**
 * Turns each call on the service's proxy into InvokeData and sends it to the invoker. An
 * exception of the service reaches the caller as itself.
 */
public class DefaultServiceProxy implements ServiceProxy {

	private ServiceInvoker serviceInvoker;
	private String serviceName;
	private Class serviceClass;

	public DefaultServiceProxy(ServiceInvoker serviceInvoker) {
		this.serviceInvoker = serviceInvoker;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		InvokeData invokeData = new InvokeData(serviceName, serviceClass, method.getName(), method.getParameterTypes(), args);
		try {
			return serviceInvoker.invoke(invokeData);
		} catch (RemoteException ex) {
			Throwable cause = ex.detail;
			// Unchecked causes may leave any method, so they are rethrown without looking at the
			// signature.
			if (cause instanceof RuntimeException || cause instanceof Error) {
				throw cause;
			}
			// A checked cause is rethrown only if the method declares its type or a supertype. For
			// example, an IOException from a method declaring IOException reaches the caller as
			// itself.
			for (Class type : method.getExceptionTypes()) {
				if (type.isInstance(cause)) {
					throw cause;
				}
			}
			// Also reached when detail is null, as for a service that was not found.
			throw ex;
		}
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Class getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(Class serviceClass) {
		this.serviceClass = serviceClass;
	}

}
