package org.solnezo.framework.platform.service.impl.ejb.bean;

/**
 * StatefulServiceBean is stateful bean 
 * <p> StatefulServiceBean run at server side
 *
 *
 */
public class StatefulServiceBean extends AbstractServiceBean {

}
