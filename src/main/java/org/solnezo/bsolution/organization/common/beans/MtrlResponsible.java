package org.solnezo.bsolution.organization.common.beans;

/**
 * Materially responsible person of a warehouse.
 */
public class MtrlResponsible extends OrganizableDictionary {

}
