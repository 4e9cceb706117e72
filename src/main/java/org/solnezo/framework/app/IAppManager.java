package org.solnezo.framework.app;

import org.solnezo.framework.core.DataTransfer;
import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Life cycle of an application (server or client).
 */
public interface IAppManager {

	public void init(DataTransfer dt);

	/**
	 * Loads the configuration and sets up the application context.
	 */
	public void loadSystemConfiguration() throws ApplicationException;

	public void onStartProcess() throws ApplicationException;

	public void onEndProcess() throws ApplicationException;

	public void initComponents() throws ApplicationException;

	public void exit();

}
