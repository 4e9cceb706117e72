/*
 * Gives session beans one invoke entry point. It delegates to a static AbstractServiceInvoker that
 * takes its locator from EJBEnvironment. The EJB lifecycle callbacks do nothing, so the beans keep
 * no state and drop the session context.
 */
package org.solnezo.framework.platform.service.impl.ejb.bean;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.solnezo.framework.platform.service.InvokeData;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.platform.service.impl.AbstractServiceInvoker;
import org.solnezo.framework.platform.service.impl.ejb.EJBEnvironment;

/**
 * The session beans' body: invoke calls the service through the server's locator, which
 * EJBEnvironment starts on first use.
 */
public abstract class AbstractServiceBean implements SessionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so one invoker serves every bean instance. The locator is fetched anew on each call
	 * and not stored here.
	 */
	private static final ServiceInvoker INVOKER = new AbstractServiceInvoker() {
		protected ServiceLocator getServiceLocator() {
			return EJBEnvironment.getServiceLocator();
		}
	};

	public Object invoke(InvokeData invokeData) throws RemoteException {
		return INVOKER.invoke(invokeData);
	}

	public void ejbCreate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

}
