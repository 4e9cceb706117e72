package org.pellarel.cms;

import org.apache.wicket.ResourceReference;

/**
 * Interface for plugins supporting administration; extends the IPlugin Interface and states some functions needed by
 * the admin interface to handle plugins
 */
public interface IAdminPlugin extends IPlugin {

    /**
     * Returns the Icon for the admin oversight page
     */
    public ResourceReference getAddinIcon();
}
