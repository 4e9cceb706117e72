/*
 * Contract for one compression step over serializable data: parameters are set by map or one key
 * at a time, then before, main and after hooks run, each able to throw ApplicationException.
 */
package org.solnezo.framework.platform.service;

import java.io.Serializable;
import java.util.Map;

import org.solnezo.framework.core.exception.ApplicationException;

public interface CompressionExecutor {
	
	public void setParameters(Map parameters);
	public void setParameter(Object key, Object value);
	
	public void compression(Serializable data) throws ApplicationException;

	public void beforeCompression(Serializable data) throws ApplicationException;
	
	public void afterCompression(Serializable data) throws ApplicationException;
	
}
