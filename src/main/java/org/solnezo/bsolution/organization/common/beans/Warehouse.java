package org.solnezo.bsolution.organization.common.beans;

/**
 * Warehouse dictionary.
 */
public class Warehouse extends OrganizableDictionary {

}
