/*
 * Runs the full startup through Server.main and then checks the static environments it filled from
 * configuration and the database: the service locator, the config loader, the period creator,
 * entity metadata for TASK and the cache expiry of SystemPreferenceService. A second test points
 * the config-loader property at a class that does not exist and expects DefaultInitializer.init to
 * fail with ClassNotFoundException as the cause.
 */
package org.solnezo.framework.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.solnezo.bsolution.base.EnterpriseConfigLoader;
import org.solnezo.bsolution.base.common.services.SystemPreferenceService;
import org.solnezo.framework.app.AppEnvironment;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.liteserver.Server;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.cache.ServiceCacheEnvironment;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;
import org.solnezo.framework.platform.service.impl.DefaultPeriodCreator;
import org.solnezo.framework.platform.service.impl.spring.SpringServiceLocator;

public class PlatformStartupTest {

	@Test
	public void serverStartsThePlatformFromTheDatabase() {
		// The assertions below run right after this call, so main must return once startup is done
		// when given these arguments.
		Server.main(new String[] {"-commandport", "none"});

		assertTrue(ServiceFactory.getServiceLocator() instanceof SpringServiceLocator);
		assertTrue(AppEnvironment.getConfigLoader() instanceof EnterpriseConfigLoader);
		assertTrue(PlatformEnvironment.getSystem().getPeriodCreator() instanceof DefaultPeriodCreator);
		assertEquals("Task", EntityEnvironment.getEntityNameById("TASK"));
		assertTrue(EntityEnvironment.isMasterEntity("TASK"));
		// The expiry is looked up by the service's fully qualified class name, not by the
		// interface itself.
		assertEquals(Long.valueOf(600), ServiceCacheEnvironment.getServiceCacheExpireTime(SystemPreferenceService.class.getName()));
	}

	@Test
	public void missingConfigLoaderClassFailsStartup() {
		// PlatformEnvironment properties are static and shared with other tests, so the current
		// loader class is saved here and put back in the finally block.
		String loader = PlatformEnvironment.getConfigLoaderClass();
		PlatformEnvironment.getProperties().setProperty(PlatformEnvironment.CONFIG_LOADER_CLASS, "org.solnezo.NoSuchLoader");
		try {
			new DefaultInitializer().init();
			fail();
		} catch (ApplicationException expected) {
			// Checking the cause separates a missing loader class from any other startup failure.
			assertTrue(expected.getCause() instanceof ClassNotFoundException);
		} finally {
			PlatformEnvironment.getProperties().setProperty(PlatformEnvironment.CONFIG_LOADER_CLASS, loader);
		}
	}

}
