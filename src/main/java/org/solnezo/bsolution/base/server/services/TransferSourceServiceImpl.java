/*
 * Entity service for TransferSource beans; it adds nothing to the base service beyond naming
 * TransferSource as the entity class.
 */
package org.solnezo.bsolution.base.server.services;

import org.solnezo.bsolution.base.common.services.TransferSourceService;
import org.solnezo.framework.core.data.TransferSource;
import org.solnezo.framework.service.impl.AbstractEntityService;

/** 
 * Service for transfer sources
 * 
 */

public class TransferSourceServiceImpl extends AbstractEntityService<TransferSource, Integer> implements TransferSourceService {
	
	public TransferSourceServiceImpl() {
		super();
	}
	
	protected Class getEntityClass() {
		return TransferSource.class;
	}
    
}
