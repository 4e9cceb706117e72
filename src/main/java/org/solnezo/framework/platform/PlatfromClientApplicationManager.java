/*
 * Ties the startup callbacks to client UI hooks: starting the process shows a splash, ending it
 * (which runs before login) hides it, login shows a dialog, and after login the status bar is
 * updated. Every UI hook here is empty.
 */
package org.solnezo.framework.platform;

import org.solnezo.framework.core.exception.ApplicationException;

/**
 * Platform System Application Manager ( for CLIENT )
 * 
 */
public class PlatfromClientApplicationManager  extends PlatformApplicationManager  {
    
    @Override
    public void onStartProcess() throws ApplicationException {
    	splashShow();
    }
    
    @Override
    public void onEndProcess() throws ApplicationException {
    	splashHide();
    }
    
    @Override
    protected void onAfterLogin() throws ApplicationException {
    	// Replaces the base behaviour, updating the status bar before the environment is
    	// initialized.
    	updateStatusBar();
    	initEnvironment();    	
    }

    @Override
    protected void login() throws ApplicationException {
        dialogShow();
    }    
    
    
    //Splash
    
    protected void splashShow() throws ApplicationException {
    	
    }
    
    //Splash
    
    protected void splashHide() throws ApplicationException {
    	
    }        
    
    protected void dialogShow() throws ApplicationException {
    	
    }
    
    public void updateStatusBar() {
    	
    }
}
