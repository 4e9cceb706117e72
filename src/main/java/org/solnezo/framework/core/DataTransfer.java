package org.solnezo.framework.core;

/**
 * Data handed to an application manager at start-up.
 */
public class DataTransfer {

}
