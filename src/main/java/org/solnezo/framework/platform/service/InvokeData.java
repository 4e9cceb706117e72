package org.solnezo.framework.platform.service;

import java.io.Serializable;

/**
 * One service call as it travels to a ServiceInvoker: the service's name and class, the method's
 * name and parameter types, and the arguments.
 */
public class InvokeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceName;
	private Class serviceClass;
	private String methodName;
	private Class[] parameterTypes;
	private Object[] arguments;

	public InvokeData(String serviceName, Class serviceClass, String methodName, Class[] parameterTypes, Object[] arguments) {
		this.serviceName = serviceName;
		this.serviceClass = serviceClass;
		this.methodName = methodName;
		this.parameterTypes = parameterTypes;
		this.arguments = arguments;
	}

	public String getServiceName() {
		return serviceName;
	}

	public Class getServiceClass() {
		return serviceClass;
	}

	public String getMethodName() {
		return methodName;
	}

	public Class[] getParameterTypes() {
		return parameterTypes;
	}

	public Object[] getArguments() {
		return arguments;
	}

}
