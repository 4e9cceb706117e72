/*
 * Looks up the service by the class name in InvokeData and calls the named public method on it by
 * reflection. getServiceLocator is asked for the locator on each invoke, so the subclass decides
 * where services come from. Every failure leaves as a RemoteException: no service, no matching
 * method, a method that cannot be accessed, or an exception from the service itself.
 */
package org.solnezo.framework.platform.service.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.solnezo.framework.platform.service.InvokeData;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceLocator;

/**
 * Finds the service through getServiceLocator() and calls the method. What the service throws
 * comes back as the detail of a RemoteException, which DefaultServiceProxy throws as itself.
 */
public abstract class AbstractServiceInvoker implements ServiceInvoker {

	protected abstract ServiceLocator getServiceLocator();

	public Object invoke(InvokeData invokeData) throws RemoteException {
		Object service = getServiceLocator().getServiceByClass(invokeData.getServiceName());
		if (service == null) {
			throw new RemoteException("Service [" + invokeData.getServiceName() + "] not found");
		}
		try {
			// getMethod finds only public methods, inherited ones included, and needs the exact
			// parameter types, so an overload declared with wider types does not match.
			Method method = service.getClass().getMethod(invokeData.getMethodName(), invokeData.getParameterTypes());
			return method.invoke(service, invokeData.getArguments());
		} catch (InvocationTargetException ex) {
			// The target exception, not its InvocationTargetException wrapper, becomes the detail,
			// so the proxy can test its type directly.
			throw new RemoteException("Service [" + invokeData.getServiceName() + "] failed", ex.getTargetException());
		} catch (NoSuchMethodException ex) {
			throw new RemoteException("Service method not found", ex);
		} catch (IllegalAccessException ex) {
			throw new RemoteException("Service method not accessible", ex);
		}
	}

}
