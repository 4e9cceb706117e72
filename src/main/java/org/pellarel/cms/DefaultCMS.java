package org.pellarel.cms;

/**
 * The CMS with its default configuration; web.xml names this class to Wicket's filter.
 */
public class DefaultCMS extends PellarelCMS {

    @Override
    public DefaultConfiguration createNewConfiguration() {
        return new DefaultConfiguration();
    }
}
