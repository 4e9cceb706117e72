package org.solnezo.framework.platform.service;

import java.lang.reflect.InvocationHandler;

/**
 * ServiceProxy
 * <p>Service proxy is intermeadiate proxy bettween client (user application) and service/bean
 * <p>Service proxy sends request to server (ServiceInvoker) to bind client call with real service or bean
 * 
 * 
 */
public interface ServiceProxy extends InvocationHandler {
	
	/**
	 * Name and class identify which server-side service calls are bound to.
	 */
	public String getServiceName();
	public void setServiceName(String serviceName);
	
	public Class getServiceClass();
	public void setServiceClass(Class serviceClass);
	

}
