/*
 * Creates a period from the given compression executors and data, returning an Integer.
 */
package org.solnezo.framework.platform.service;

import java.io.Serializable;

import org.solnezo.framework.core.exception.ApplicationException;

public interface PeriodCreator {
	
	public Integer createPeriod(CompressionExecutor[] executors, Serializable data) throws ApplicationException;

}
