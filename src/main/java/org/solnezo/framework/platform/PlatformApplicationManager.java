/*
 * Drives application startup: loadSystemConfiguration fills in default connection manager and
 * service locator class names, installs a ConfigLoader, then builds the application context.
 * Building the context first runs the package steps, then creates and initializes the service
 * locator and hands it to ServiceFactory, then calls the initContext, initSystem and loadEntities
 * hooks. initComponents runs the login sequence and exits the process if login fails. Most hooks
 * are empty here, and subclasses override them.
 */
package org.solnezo.framework.platform;

import org.solnezo.framework.app.AppEnvironment;
import org.solnezo.framework.app.ConfigLoader;
import org.solnezo.framework.app.IAppManager;
import org.solnezo.framework.core.DataTransfer;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.PeriodCreator;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.util.ClassUtils;
import org.solnezo.framework.util.StringUtils;

/**
 * Manager of Platform Application
 *
 * 
 */
public class PlatformApplicationManager implements IAppManager {

	// class constants
	    
	public static final String DEFAULT_CONNECTION_MANAGER_CLASS = "org.solnezo.framework.platform.dao.impl.spring.SpringConnectionManager";    
    
	/**
	 * Used only when no service locator class has been set.
	 */
	public static final String DEFAULT_SERVICE_LOCATOR_CLASS = "org.solnezo.framework.platform.service.impl.spring.SpringServiceLocator";

    @Override
    public void init(DataTransfer dt) {
    	
    }
    
    /**
     * Only empty settings are filled, so class names that are already configured take precedence.
     */
    public void loadConfig() throws ApplicationException {
    	
		// Config System
    	
        if (StringUtils.isEmpty(PlatformEnvironment.getConnectionManagerClass())) {
        	PlatformEnvironment.setConnectionManagerClass(DEFAULT_CONNECTION_MANAGER_CLASS);
        }
        
        if (StringUtils.isEmpty(PlatformEnvironment.getServiceLocatorClass())) {
        	PlatformEnvironment.setServiceLocatorClass(DEFAULT_SERVICE_LOCATOR_CLASS);
        }

    	
    }
    
    @Override
    public void loadSystemConfiguration() throws ApplicationException {
    	// Must run first, because initApplicationContext reads the service locator class it may
    	// default.
    	loadConfig();    	
    		 
    	  // The loader class named in PlatformEnvironment is instantiated by reflection and
    	  // installed before the context is built.
    	  AppEnvironment.setConfigLoader((ConfigLoader)getClassInstance(PlatformEnvironment.getConfigLoaderClass()));    
        
        // Init Application Context
        initApplicationContext();
    }
    
    @Override
    public void onStartProcess() throws ApplicationException {

    }
    
    @Override
    public void onEndProcess() throws ApplicationException {
    	
    }   
    
    // Package
    
    protected void onBeforeRegisterPackages() throws ApplicationException {
    	// The period creator is set on the system before any package is registered.
    	PlatformEnvironment.getSystem().setPeriodCreator((PeriodCreator)getClassInstance(PlatformEnvironment.getPeriodCreatorClass()));
    }
    
    protected void onAfterRegisterPackages() throws ApplicationException {
    	// The system initializes its packages only after registerPackages has run.
    	PlatformEnvironment.getSystem().initPackages();
    }
    
    protected void registerPackages() throws ApplicationException {
    }
    
    protected void initPackages() throws ApplicationException {
    	
    	// Before packages
    	onBeforeRegisterPackages();
    	
    	// Register
    	registerPackages();
    	
    	// After packages
    	onAfterRegisterPackages();   	
    	
    }
    
    // System 
    
    protected void initApplicationContext() throws ApplicationException {

    	// Init Packages
		initPackages();
		
        // Timing starts after package init, so the start time excludes it.
        long time = System.currentTimeMillis();

        // Init Service Locator
        String serviceLocatorClass = PlatformEnvironment.getServiceLocatorClass();
        System.out.println("SERVICE_LOCATOR_CLASS = [" + serviceLocatorClass + "]");
 		// The locator is initialized before ServiceFactory receives it and before the context,
 		// system and entity hooks run.
 		ServiceLocator serviceLocator = (ServiceLocator) getClassInstance(serviceLocatorClass);        
 		serviceLocator.init();
 		ServiceFactory.setServiceLocator(serviceLocator);
 		
 		// Init Context
        initContext();   
     
        // Init System
		initSystem();
		
		 // Load Entities
        loadEntities();        
        
        // Integer division truncates, so 2999 ms prints 0 and 2999000 ms prints 2999.
        System.out.println("Start time = [" + ((System.currentTimeMillis() - time) / (1000)) + "]");
    }
    
    protected void initContext() throws ApplicationException {
    	
    }

    protected void initSystem() throws ApplicationException {
    	
    }
    
    protected void loadEntities() throws ApplicationException {
    	
    }  
    
    // Login

	@Override
	public void initComponents() throws ApplicationException {
		// If isLogin reports false, the process exits with status 0 before onAfterLogin runs.
		boolean isLogin = false;
		try {
			onBeforeLogin();
			login();
			isLogin = isLogin();
			if (!isLogin) {
				System.exit(0);
			}
			onAfterLogin();
		} catch (Exception ex) {
			// Any failure, including an ApplicationException from a hook, is wrapped in a new
			// ApplicationException.
			throw new ApplicationException(ex);
		}
	}

    /**
     * Calls onEndProcess before login, and the client subclass uses it to hide the splash before
     * its dialog.
     */
    protected void onBeforeLogin() throws ApplicationException {
    	//for server and clients
    	onEndProcess();
    }

    protected void onAfterLogin() throws ApplicationException {
    	// for server and clients
    	initEnvironment();   	
    }

    protected void login() throws ApplicationException {

    }

    protected boolean isLogin() {
        // By default the login counts as successful, so startup continues without a dialog.
        return true;
    }    
    
    /*
     * Init Environment
     */
    protected void initEnvironment() throws ApplicationException {
    	   	
    }    
    
    
    @Override
    public void exit() {
        System.exit(0);
    }


    /**
     * Single reflective creation point, used by the config loader, period creator and service
     * locator steps.
     */
    protected Object getClassInstance(String className) throws ApplicationException {
		return ClassUtils.getClassInstance(className);
	}
    
    
}
