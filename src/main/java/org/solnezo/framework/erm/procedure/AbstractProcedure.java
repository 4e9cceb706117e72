package org.solnezo.framework.erm.procedure;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import org.solnezo.framework.erm.EntityManager;

/**
 * Server-side procedure that the entity manager's runtime calls by entry-point name. The runtime
 * puts the entry point, the argument values and the entity manager in the parameters under the
 * keys below.
 */
public abstract class AbstractProcedure {

	public static final String ENTRY_POINT = "ENTRY_POINT";
	public static final String PARAMETER_VALUES = "PARAMETER_VALUES";
	public static final String ENTITY_MANAGER = "ENTITY_MANAGER";

	private EntityManager entityManager;

	public abstract void execute(Connection cn, Map<String, Object> parameters) throws SQLException;

	protected String getEntryPoint(Map<String, Object> parameters) {
		return (String) parameters.get(ENTRY_POINT);
	}

	/**
	 * The first count argument values, null where one is missing; a missing value is an error when
	 * required.
	 */
	protected Object[] getParameterValues(Map<String, Object> parameters, int count, boolean required) {
		Object[] values = (Object[]) parameters.get(PARAMETER_VALUES);
		Object[] result = new Object[count];
		for (int i = 0; i < count; i++) {
			result[i] = values == null || i >= values.length ? null : values[i];
			if (required && result[i] == null) {
				throw new IllegalArgumentException("Parameter " + (i + 1) + " of entry point '" + getEntryPoint(parameters) + "' is required");
			}
		}
		return result;
	}

	protected EntityManager getEntityManager(Map<String, Object> parameters) {
		return (EntityManager) parameters.get(ENTITY_MANAGER);
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

}
