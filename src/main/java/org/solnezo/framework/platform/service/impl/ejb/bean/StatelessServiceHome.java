/*
 * Looked up by EJBServiceEnvironment under the stateless session name and narrowed to this type
 * before create is called.
 */
package org.solnezo.framework.platform.service.impl.ejb.bean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB Home interface
 *
 *
 */
public interface StatelessServiceHome extends EJBHome {
	
	public StatelessService create() throws CreateException, RemoteException;

}
