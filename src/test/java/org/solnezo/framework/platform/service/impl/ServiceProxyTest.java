/*
 * Checks that services reach a caller the same way through two locators. One is an
 * EJBServiceLocator client whose JNDI context comes from the in-process StubInitialContextFactory.
 * The other is an anonymous AbstractInvokeServiceLocator built on DefaultServiceInvoker and
 * DefaultServiceProxy. Both must load SystemInfoService with id 1. A third test empties
 * SYSTEM_PREFERENCE and expects the client to receive the FinderException itself, not a wrapper.
 */
package org.solnezo.framework.platform.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.naming.Context;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.solnezo.bsolution.base.common.services.SystemInfoService;
import org.solnezo.bsolution.base.common.services.SystemPreferenceService;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.platform.PlatformEnvironment;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.platform.service.ServiceProxy;
import org.solnezo.framework.platform.service.impl.ejb.EJBServiceLocator;
import org.springframework.jdbc.core.JdbcTemplate;

import ejbstub.StubInitialContextFactory;

public class ServiceProxyTest {

	/**
	 * Built once in startPlatformAndClient and shared by every test of the class.
	 */
	private static ServiceLocator client;

	@BeforeClass
	public static void startPlatformAndClient() throws Exception {
		new DefaultInitializer().init();
		// Sets the standard JNDI factory key under the "ejb." prefix, so the client's lookups go
		// to the stub context, whose homes create beans in this JVM.
		PlatformEnvironment.getProperties().setProperty("ejb." + Context.INITIAL_CONTEXT_FACTORY, StubInitialContextFactory.class.getName());
		client = new EJBServiceLocator();
		// The client is initialised only after the property above is set, so its lookups go to the
		// stub factory.
		client.init();
	}

	@Test
	public void clientCallsServiceThroughSessionBean() throws Exception {
		assertEquals(Integer.valueOf(1), ((SystemInfoService) client.getService(SystemInfoService.class)).load().getId());
	}

	@Test
	public void serviceIsCalledInProcess() throws Exception {
		// This locator supplies only its invoker and proxy factories, so the call stays in process
		// with no session bean.
		ServiceLocator local = new AbstractInvokeServiceLocator() {
			protected ServiceInvoker getServiceInvoker() {
				return new DefaultServiceInvoker();
			}

			protected ServiceProxy getServiceProxy(ServiceInvoker invoker) {
				return new DefaultServiceProxy(invoker);
			}
		};
		assertEquals(Integer.valueOf(1), ((SystemInfoService) local.getService(SystemInfoService.class)).load().getId());
	}

	@Test
	public void serviceExceptionReachesTheClientAsItself() throws Exception {
		// The template uses the platform's own DataSource from ServiceFactory, not the EJB client.
		JdbcTemplate db = new JdbcTemplate((DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class));
		// With the table empty, load has no row to find and must fail.
		db.update("DELETE FROM SYSTEM_PREFERENCE");
		try {
			((SystemPreferenceService) client.getService(SystemPreferenceService.class)).load();
			fail();
		} catch (FinderException expected) {
		} finally {
			// Puts back a row with ID 1 so that later loads of the preferences find a row.
			db.update("INSERT INTO SYSTEM_PREFERENCE (ID) VALUES (1)");
		}
	}

}
