/*
 * Declares lookups of the system variables, one by id or all at once; OrganizationDialogAcceptor
 * fetches the whole list through findAll and searches it by name itself.
 */
package org.solnezo.bsolution.base.common.services;

import java.util.List;

import org.solnezo.framework.core.data.Variable;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.service.Service;

public interface SystemVariableService extends Service {

	public Variable findById(Integer id) throws DAOException, FinderException;

	public List<Variable> findAll() throws DAOException;

}
