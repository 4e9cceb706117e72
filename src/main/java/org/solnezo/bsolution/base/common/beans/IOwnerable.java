package org.solnezo.bsolution.base.common.beans;

/**
 * Marks a bean that belongs to an owner.
 */
public interface IOwnerable {

}
