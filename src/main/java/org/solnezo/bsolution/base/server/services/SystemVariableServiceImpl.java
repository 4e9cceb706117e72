/*
 * Entity service for Variable beans that adds no methods; getEntityClass points the inherited data
 * access at Variable.
 */
package org.solnezo.bsolution.base.server.services;

import org.solnezo.bsolution.base.common.services.SystemVariableService;
import org.solnezo.framework.core.data.Variable;
import org.solnezo.framework.service.impl.AbstractEntityService;

/** 
 * Service for system variable
 * 
 */

public class SystemVariableServiceImpl extends AbstractEntityService<Variable, Integer> implements SystemVariableService {
	
	public SystemVariableServiceImpl() {
		super();
	}
	
	protected Class getEntityClass() {
		return Variable.class;
	}
    
}
