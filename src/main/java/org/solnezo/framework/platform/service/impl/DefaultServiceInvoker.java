/*
 * Supplies the base invoker with its service locator, asking ServiceFactory for it on each call
 * rather than keeping a copy.
 */
package org.solnezo.framework.platform.service.impl;

import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceLocator;

public class DefaultServiceInvoker extends AbstractServiceInvoker implements ServiceInvoker {

	protected ServiceLocator getServiceLocator() {
    	return ServiceFactory.getServiceLocator();
	}

}
