/*
 * Entity service for the SystemPreference bean, with all data access inherited from the base
 * service; load fetches the single preference record stored under id 1.
 */
package org.solnezo.bsolution.base.server.services;

import org.solnezo.bsolution.base.common.beans.SystemPreference;
import org.solnezo.bsolution.base.common.services.SystemPreferenceService;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.service.impl.AbstractEntityService;

/** 
 * Service for system preference
 * 
 */

public class SystemPreferenceServiceImpl extends AbstractEntityService<SystemPreference, Integer> implements SystemPreferenceService {
	
	/**
	 * Key of the one preference row that load reads.
	 */
	private Integer ID = new Integer(1);
	
	public SystemPreferenceServiceImpl() {
		super();
	}

	
	protected Class getEntityClass() {
		return SystemPreference.class;
	}

	public SystemPreference load() throws DAOException, FinderException {
		return findById(ID);
	} 	
    
}
