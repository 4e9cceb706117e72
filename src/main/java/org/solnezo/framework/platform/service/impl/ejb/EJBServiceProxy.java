/*
 * Default service proxy used for EJB calls, passing its invoker straight to the parent.
 */
package org.solnezo.framework.platform.service.impl.ejb;

import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.impl.DefaultServiceProxy;

public class EJBServiceProxy extends DefaultServiceProxy {

	public EJBServiceProxy(ServiceInvoker serviceInvoker) {
		super(serviceInvoker);
	}
	
}
