package org.solnezo.framework.platform;

import java.util.List;

import org.solnezo.framework.config.object.IEntityConfig;
import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Platform System Entity Service. Support loading of EntityList
 * 
 */

public interface ISystemEntityService {

    /**
     * The caller calls size() on the result, so it must not be null.
     */
    List<IEntityConfig> getEntities() throws ApplicationException;
    
}
