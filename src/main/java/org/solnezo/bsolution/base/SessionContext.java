package org.solnezo.bsolution.base;

/**
 * The session of the business application; its package is where EnterpriseConfigLoader finds
 * resources and bundles.
 */
public class SessionContext {

}
