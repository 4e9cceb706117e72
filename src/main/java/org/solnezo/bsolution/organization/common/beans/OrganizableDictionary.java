package org.solnezo.bsolution.organization.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * Dictionary kept per organization.
 */
public class OrganizableDictionary extends Dictionary {

}
