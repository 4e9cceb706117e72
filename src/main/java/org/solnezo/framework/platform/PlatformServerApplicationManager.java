package org.solnezo.framework.platform;

/**
 * Platform System Application Manager (for SERVER)
 *
 * 
 */
public class PlatformServerApplicationManager  extends PlatformApplicationManager  {
    
}
