package org.solnezo.framework.dao;

/**
 * A component that runs SQL on the platform's database.
 */
public interface SQLExecutor {

}
