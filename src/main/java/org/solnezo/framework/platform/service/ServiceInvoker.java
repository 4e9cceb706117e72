/*
 * Handles a call described by InvokeData and returns its result, remotely.
 */
package org.solnezo.framework.platform.service;

import java.rmi.RemoteException;

public interface ServiceInvoker {

    public Object invoke(InvokeData invokeData) throws RemoteException;

}
