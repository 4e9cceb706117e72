/*
 * Read-only view of a partner reference that exposes only its name; PartnerTitle implements it.
 */
package org.solnezo.bsolution.partner.common.beans;

/**
 * Partner reference.
 */
public interface IPartnerTitle {

	String getName();

}
