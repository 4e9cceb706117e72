/*
 * Remote EJB object that also acts as a ServiceInvoker through invoke.
 */
package org.solnezo.framework.platform.service.impl.ejb.bean;

import javax.ejb.EJBObject;

import org.solnezo.framework.platform.service.ServiceInvoker;

public interface EJBSessionService extends EJBObject, ServiceInvoker {
	
}
