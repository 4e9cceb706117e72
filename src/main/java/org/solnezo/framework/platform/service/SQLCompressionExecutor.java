/*
 * Joins the compression step contract with SQL execution support in one type.
 */
package org.solnezo.framework.platform.service;

import org.solnezo.framework.dao.SQLExecutor;

public interface SQLCompressionExecutor extends CompressionExecutor, SQLExecutor {
}
