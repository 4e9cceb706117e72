package org.solnezo.framework.core.data;

/**
 * Marks an entity that has a status.
 */
public interface IStatusEntity {

}
