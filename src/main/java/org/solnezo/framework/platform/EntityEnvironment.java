/*
 * Gives static access to the platform's entities, delegating storage and lookup to EntityManager,
 * and loadContext fills that store from the system entity service named by a property. Loading
 * runs in a fixed order: store all entities, register global associations from the
 * AssociationConfigurer's class names, then build each entity's association and register a service
 * cache for cache-enabled entities. Class initialization installs an AssociationCreator once, so
 * AssociationManager has a creator before loadContext runs. Association failures are logged and
 * skipped rather than stopping the load, and the singleton instance holds no state of its own.
 */
package org.solnezo.framework.platform;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.solnezo.framework.association.Association;
import org.solnezo.framework.association.AssociationCreator;
import org.solnezo.framework.association.AssociationManager;
import org.solnezo.framework.config.configurer.AssociationConfigurer;
import org.solnezo.framework.config.object.IAssociationConfig;
import org.solnezo.framework.config.object.IEntityConfig;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.cache.ServiceCacheEnvironment;
import org.solnezo.framework.service.Service;

/**
 * Class allowed getting access into various EntityContext elements as instance
 * of Entity and any entity's fields, including Service and Associations
 * 
 */
public class EntityEnvironment extends PlatformEntityEnvironment {

	/**
	 * Created lazily by the synchronized getInstance.
	 */
	private static EntityEnvironment ourInstance;

	private static final Logger logger = Logger.getLogger(EntityEnvironment.class);

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized EntityEnvironment getInstance() {
		if (ourInstance == null) {
			ourInstance = new EntityEnvironment();
		}
		return ourInstance;
	}

	/**
	 * Initialize AssociationManger i.e. AssociationCreator
	 *
	 * 
	 */
	public static void initAssociationManager() {
		try {
			// A creator that is already installed is kept, so repeated calls never replace it.
			if (AssociationManager.getAssociationCreator() != null) {
				return;
			}
			// A null result means no creator class is configured, and the manager is left without
			// one.
			Object object = getInstanceByProperty("plazma.platform.association.creator.class");
			if (object == null) {
				return;
			}
			AssociationCreator creator = (AssociationCreator) object;
			AssociationManager.setAssociationCreator(creator);
		} catch (ApplicationException ex) {
			// The error is logged, not rethrown, so class initialization still completes when the
			// creator cannot be built.
			logError("Error initialize AssociationCreator", ex);
		}
	}

	static {
		// Runs once, when the class is initialized and before any of its static methods execute.
		initAssociationManager();
	}

	private EntityEnvironment() {
	}

	/**
	 * Add Entity
	 *
	 * 
	 */
	public static void addEntity(IEntityConfig entity) {
		EntityManager.addEntity(entity);
	}

	/**
	 * Return an Entity by Id
	 *
	 * 
	 */
	public static IEntityConfig getEntityById(String id) {
		// A null id returns null without reaching EntityManager.
		if (id == null) {
			return null;
		}
		return EntityManager.getEntityById(id);
	}

	/**
	 * Return an Entity's name by Id
	 *
	 * 
	 */
	public static String getEntityNameById(String id) {
		IEntityConfig entity = getEntityById(id);
		if (entity == null) {
			return null;
		}
		return entity.getName();
	}

	/**
	 * Check entity is a Master Entity (not Detail)
	 *
	 * 
	 */
	public static boolean isMasterEntity(String id) {
		// Null or unknown ids count as not master.
		IEntityConfig entity = getEntityById(id);
		if (entity == null) {
			return false;
		}
		return entity.isMaster();
	}

	/**
	 * Load the EntityContext from the EntityService
	 *
	 * 
	 * @throws ApplicationException
	 */
	public static void loadContext() throws ApplicationException {
		logInfo("");
		logInfo("Loading EntityContext...");
		// A missing service is logged and raised as an ApplicationException, so no entity is added
		// in that case.
		ISystemEntityService service = (ISystemEntityService)getServiceByProperty("plazma.platform.system.entity.service.class");
		if (service == null) {
			logError("SystemEntityService not found");
			throw new ApplicationException("SystemEntityService not found");
		}
		List<IEntityConfig> entities = service.getEntities();
		addEntities(entities);
		// Global associations are added after all entities are stored and before the per-entity
		// associations are built.
		addGlobalAssociations();
		addEntityAssociations(entities);

		logInfo("EntityContext loaded. " + "Entity count = [" + entities.size() + "]");
	}

	private static void addEntities(List<IEntityConfig> entities) {		
		EntityManager.addEntities(entities);
	}

	private static void addEntityCache(IEntityConfig entity, Association association) {
		// A cache is added only when the entity both supports caching and has it enabled.
		if (entity == null || !entity.isSupportCache() || !entity.isCache()) {
			return;
		}

		if (association == null) {
			return;
		}

		// The cache is keyed by the name of the association's Service element class, and an
		// association without one gets no cache. For example, an expire time of 300 registers that
		// class with 300 and logs "(300) sec.".
		Class serviceClass = association.getElementByType(Service.class);
		if (serviceClass == null) {
			return;
		}

		String serviceClassName = serviceClass.getName();
		long cacheExpireTime = entity.getCacheExpireTime();
		ServiceCacheEnvironment.addServiceCache(serviceClassName, cacheExpireTime);
		logInfo("Add service cache = [" + serviceClassName + " (" + cacheExpireTime + ") sec.]");
	}

	private static Association createAssociationByEntity(IEntityConfig entity) {
		try {
			if (entity == null) {
				return null;
			}
			return AssociationManager.createAssociationByEntity(entity);
		} catch (Throwable t) {
			logError("Creation association error [" + entity.getName() + "]", t);
			return null;
		}
	}

	private static void addEntityAssociations(List<IEntityConfig> entities) {
		if (entities == null) {
			return;
		}
		Iterator<IEntityConfig> itr = entities.iterator();
		for (; itr.hasNext();) {
			IEntityConfig entity = itr.next();
			Association association = createAssociationByEntity(entity);
			addEntityCache(entity, association);
		}
	}

	private static void addGlobalAssociations() {
		try {
			// A missing configurer or a null list means no global associations are added.
			AssociationConfigurer configurer = (AssociationConfigurer) PlatformEnvironment.getConfigurer("AssociationConfigurer");
			if (configurer == null) {
				return;
			}
			List<IAssociationConfig> objects = configurer.getObjects();
			if (objects == null) {
				return;
			}

			Iterator<IAssociationConfig> itr = objects.iterator();
			for (; itr.hasNext();) {
				IAssociationConfig config = itr.next();
				// The catch sits outside the loop, so an ApplicationException on one class name
				// stops the remaining names and is only logged.
				AssociationManager.addAssociationByBeanClass(config.getClassName());
			}

		} catch (ApplicationException ex) {
			logError("Creation global associations error", ex);
		}
	}

	/**
	 * These helpers pass this class's logger to the inherited logging overloads.
	 */
	protected static void logInfo(Object message) {
		logInfo(logger, message);
	}

	protected static void logError(Object message) {
		logError(logger, message);
	}

	protected static void logError(Object message, Throwable t) {
		logError(logger, message, t);
	}

}
