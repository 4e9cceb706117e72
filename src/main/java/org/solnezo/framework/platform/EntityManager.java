/*
 * Keeps a process-wide registry of entity configs keyed by their id, in insertion order; adding a
 * config with an existing id replaces the earlier one but keeps its original position.
 */
package org.solnezo.framework.platform;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.solnezo.framework.config.object.IEntityConfig;

/**
 * The registry of entity configs, by entity id.
 */
public class EntityManager {

	private static final Map<String, IEntityConfig> entities = new LinkedHashMap<String, IEntityConfig>();

	public static synchronized void addEntity(IEntityConfig entity) {
		entities.put(entity.getId(), entity);
	}

	public static void addEntities(List<IEntityConfig> entities) {
		for (IEntityConfig entity : entities) {
			addEntity(entity);
		}
	}

	public static synchronized IEntityConfig getEntityById(String id) {
		return entities.get(id);
	}

}
