package org.solnezo.framework.core.data;

/**
 * Marks an entity whose changes are kept in history.
 */
public interface IHistoryEntity {

}
