package org.solnezo.framework.service;

/**
 * Marks a service interface.
 */
public interface Service {

}
