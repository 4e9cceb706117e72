package org.solnezo.framework.platform.service.impl.ejb.bean;

/**
 * StatelessServiceBean is stateless bean 
 * <p> StatelessServiceBean run at server side
 *
 *
 */
public class StatelessServiceBean extends AbstractServiceBean {

}
