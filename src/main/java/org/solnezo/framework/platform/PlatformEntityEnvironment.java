package org.solnezo.framework.platform;

import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Platform Entity Environment Allow loading  EntityList
 * 
 */
public class PlatformEntityEnvironment extends Environment  {

    /**
     * Static, so EntityEnvironment.loadContext hides this no-op rather than overriding it.
     */
    public static void loadContext() throws ApplicationException {
    }
    
}
