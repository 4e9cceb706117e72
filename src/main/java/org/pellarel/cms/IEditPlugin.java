package org.pellarel.cms;

import javax.jcr.Node;

/**
 * Specifies the interface to be implemented by all plugin that can be used within the editor of the CMS
 */
public interface IEditPlugin extends IPlugin {

    /**
     * allows the plugin to save its reference to the currently selected page
     */
    public abstract void setCurrentSelectedPage(Node selectedPage);
}
