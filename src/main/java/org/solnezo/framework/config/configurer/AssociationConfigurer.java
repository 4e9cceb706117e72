package org.solnezo.framework.config.configurer;

import org.solnezo.framework.config.object.IAssociationConfig;

/**
 * The global associations, registered as "AssociationConfigurer".
 */
public class AssociationConfigurer extends ObjectConfigurer<IAssociationConfig> {

}
