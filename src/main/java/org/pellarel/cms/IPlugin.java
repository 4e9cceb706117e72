package org.pellarel.cms;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Interface which all Plugins have to implement to be added to the CMS as bean
 */
public interface IPlugin {

    /**
     * Returns the name which the plugin will get when added to the CMS.
     */
    public String getPluginName();

    /**
     * Returns a markup container with all wicket components to be rendered for this plugin
     */
    public Panel getPluginPanel(String wicketId);
}
