/*
 * Declares the operations on the system info record: loading it, which can fail with a
 * DAOException or a FinderException, and setting up, re-setting up, checking, secure-checking and
 * syncing the system, each of which reports failure as an ApplicationException.
 */
package org.solnezo.bsolution.base.common.services;

import org.solnezo.bsolution.base.common.beans.SystemInfo;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.service.Service;

public interface SystemInfoService extends Service {

	public SystemInfo load() throws DAOException, FinderException;

	public void initSystem() throws ApplicationException;

	public void reinitSystem() throws ApplicationException;

	public void checkSystem() throws ApplicationException;

	public void checkSecureSystem() throws ApplicationException;

	public void syncSecureSystem() throws ApplicationException;

}
