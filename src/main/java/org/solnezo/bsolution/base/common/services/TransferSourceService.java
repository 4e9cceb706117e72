/*
 * Declares lookups of TransferSource records, one by id or all at once; findById can also throw
 * FinderException, while findAll throws only DAOException.
 */
package org.solnezo.bsolution.base.common.services;

import java.util.List;

import org.solnezo.framework.core.data.TransferSource;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.service.Service;

public interface TransferSourceService extends Service {

	public TransferSource findById(Integer id) throws DAOException, FinderException;

	public List<TransferSource> findAll() throws DAOException;

}
