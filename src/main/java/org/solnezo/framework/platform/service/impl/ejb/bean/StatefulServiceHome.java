/*
 * Home for the stateful service; create returns a new remote StatefulService reference.
 */
package org.solnezo.framework.platform.service.impl.ejb.bean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StatefulServiceHome extends EJBHome {
	public StatefulService create() throws CreateException, RemoteException;

}
