package org.solnezo.framework.platform.service.impl.ejb.bean;

/**
 * StatelessService is stateless bean.
 *
 *
 */
public interface StatelessService extends EJBSessionService {

}
