/*
 * Checks SystemInfoService and SystemPreferenceService as the platform's service locator provides
 * them, with a JdbcTemplate on the same DataSource for seeding and counting rows. initSystem is
 * checked for creating secure objects and permissions for entities and configured actions, for
 * copying the contact name into BUSINESSABLE and for adding nothing on a second run.
 * syncSecureSystem is checked for removing a deleted entity's objects. checkSystem is checked for
 * giving back its connections, both through the locator and on a bare DriverManagerDataSource.
 */
package org.solnezo.bsolution.base.server.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.solnezo.bsolution.base.common.services.SystemInfoService;
import org.solnezo.bsolution.base.common.services.SystemPreferenceService;
import org.solnezo.framework.config.ConfigurerManager;
import org.solnezo.framework.config.configurer.ObjectConfigurer;
import org.solnezo.framework.config.object.EntityConfig;
import org.solnezo.framework.config.object.IObjectConfig;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class SystemServicesTest {

	/**
	 * Counts the permissions role 1 holds on one secure object, given by object id and object
	 * type; callers append extra conditions on the permission flags.
	 */
	private static final String PERMISSIONS = "SELECT COUNT(*) FROM SYS_SECURE_OBJECT O INNER JOIN SYS_PERMISSION P ON P.SECURE_OBJECT_ID = O.ID"
			+ " WHERE O.OBJECT_ID = ? AND O.OBJECT_TYPE = ? AND P.ROLE_ID = 1";

	private static JdbcTemplate db;

	private static SystemInfoService systemInfo;

	@BeforeClass
	public static void startPlatform() throws Exception {
		new DefaultInitializer().init();
		db = new JdbcTemplate((DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class));
		systemInfo = (SystemInfoService) ServiceFactory.getServiceLocator().getService(SystemInfoService.class);
	}

	@Test
	public void initSystemSecuresEntitiesAndActionsOnce() throws Exception {
		ObjectConfigurer<IObjectConfig> actions = new ObjectConfigurer<IObjectConfig>();
		EntityConfig action = new EntityConfig();
		action.setId("PRINT");
		action.setName("Print");
		actions.getObjects().add(action);
		// Registers a configurer holding one action, PRINT, so that initSystem has an action to
		// secure; the finally block sets it back to null so later tests don't see it.
		ConfigurerManager.addConfigurer("ActionConfigurer", actions);
		// A contact and a businessable row share id 101 but have different names; after initSystem
		// the businessable is expected to carry the contact's name, "Berg Anna".
		db.update("INSERT INTO CONTACT (ID, NAME) VALUES (?, ?)", new Object[] {101, "Berg Anna"});
		db.update("INSERT INTO BUSINESSABLE (ID, NAME) VALUES (?, ?)", new Object[] {101, "Berg"});
		try {
			systemInfo.initSystem();
			assertEquals(1, db.queryForInt(PERMISSIONS + " AND P.IS_READ = 'Y' AND P.IS_WRITE = 'Y'", new Object[] {"TASK", "ENTITY"}));
			assertEquals(1, db.queryForInt(PERMISSIONS + " AND P.IS_EXEC = 'Y'", new Object[] {"PRINT", "ACTION"}));
			assertEquals("Berg Anna", db.queryForObject("SELECT NAME FROM BUSINESSABLE WHERE ID = 101", String.class));

			// The counts are taken after the first run; the second initSystem must leave both
			// unchanged, meaning it creates nothing that already exists.
			int objects = db.queryForInt("SELECT COUNT(*) FROM SYS_SECURE_OBJECT");
			int permissions = db.queryForInt("SELECT COUNT(*) FROM SYS_PERMISSION");
			systemInfo.initSystem();
			assertEquals(objects, db.queryForInt("SELECT COUNT(*) FROM SYS_SECURE_OBJECT"));
			assertEquals(permissions, db.queryForInt("SELECT COUNT(*) FROM SYS_PERMISSION"));
		} finally {
			ConfigurerManager.addConfigurer("ActionConfigurer", null);
		}
	}

	@Test
	public void syncSecureSystemRemovesTheObjectsOfADeletedEntity() throws Exception {
		// A secure entity OLD is added, and initSystem gives it one secure object and one
		// permission; once the entity row is deleted, sync must remove that object and exactly
		// that one permission, leaving permissions - 1.
		db.update("INSERT INTO SYS_ENTITY (ID, CODE, NAME, IS_SECURE) VALUES (?, ?, ?, 'Y')", new Object[] {"OLD", "Old", "Old"});
		systemInfo.initSystem();
		int permissions = db.queryForInt("SELECT COUNT(*) FROM SYS_PERMISSION");
		db.update("DELETE FROM SYS_ENTITY WHERE ID = 'OLD'");

		systemInfo.syncSecureSystem();
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM SYS_SECURE_OBJECT WHERE OBJECT_ID = 'OLD'"));
		assertEquals(permissions - 1, db.queryForInt("SELECT COUNT(*) FROM SYS_PERMISSION"));
		// the padded ids of the entities still there match theirs
		assertEquals(1, db.queryForInt(PERMISSIONS, new Object[] {"TASK", "ENTITY"}));
	}

	@Test
	public void systemServiceAnswersMoreCallsThanAPoolHasConnections() throws Exception {
		// each call releases the connection it takes
		for (int i = 0; i < 12; i++) {
			// Twelve calls are more than the pool holds connections, so the test can only pass if
			// each call gives its connection back.
			systemInfo.checkSystem();
		}
	}

	@Test
	public void checkSystemOutsideATransactionReleasesItsConnection() throws Exception {
		SystemInfoServiceImpl service = new SystemInfoServiceImpl();
		// Built directly rather than through the locator, so no transaction wraps the call.
		// DriverManagerDataSource opens a new physical connection on each request, so a connection
		// that is kept open shows up as an extra row in INFORMATION_SCHEMA.SESSIONS.
		service.setDataSource(new DriverManagerDataSource(System.getProperty("plazma.database.url"), "sa", ""));
		String sessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
		int open = db.queryForInt(sessions);
		service.checkSystem();
		assertEquals(open, db.queryForInt(sessions));
	}

	@Test
	public void preferenceLoadReadsRowOne() throws Exception {
		SystemPreferenceService preferences = (SystemPreferenceService) ServiceFactory.getServiceLocator().getService(SystemPreferenceService.class);
		assertEquals(Integer.valueOf(1), preferences.load().getId());

		// With every row deleted, load must throw FinderException; the finally block puts row 1
		// back whether or not it throws, so other tests still find it.
		db.update("DELETE FROM SYSTEM_PREFERENCE");
		try {
			preferences.load();
			fail();
		} catch (FinderException expected) {
		} finally {
			db.update("INSERT INTO SYSTEM_PREFERENCE (ID) VALUES (1)");
		}
	}

}
