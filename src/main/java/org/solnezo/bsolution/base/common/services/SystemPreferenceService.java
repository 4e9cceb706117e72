/*
 * Declares how the system preference record is loaded; load can fail with a DAOException or a
 * FinderException.
 */
package org.solnezo.bsolution.base.common.services;

import org.solnezo.bsolution.base.common.beans.SystemPreference;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.service.Service;

public interface SystemPreferenceService extends Service {

	public SystemPreference load() throws DAOException, FinderException;

}
