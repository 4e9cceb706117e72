package org.solnezo.framework.platform.service.impl.ejb.bean;

/**
 * StatefulService is stateful bean.
 *
 *
 */
public interface StatefulService extends EJBSessionService {

}
