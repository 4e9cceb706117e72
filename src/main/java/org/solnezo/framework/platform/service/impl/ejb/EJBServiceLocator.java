/*
 * Gives the base locator its two hooks: the invoker is a new stateless session bean obtained
 * through EJBServiceEnvironment, and the proxy wraps that invoker in an EJBServiceProxy.
 */
package org.solnezo.framework.platform.service.impl.ejb;

import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceProxy;
import org.solnezo.framework.platform.service.impl.AbstractInvokeServiceLocator;

public class EJBServiceLocator extends AbstractInvokeServiceLocator {
	
	protected ServiceInvoker getServiceInvoker() throws Exception {
		return EJBServiceEnvironment.getStatelessSessionBean();
	}
	
	protected ServiceProxy getServiceProxy(ServiceInvoker invoker) {
		return new EJBServiceProxy(invoker);
	}
	
}
