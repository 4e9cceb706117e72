package org.solnezo.bsolution.security.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * An entity, action or report under access control (a row of SYS_SECURE_OBJECT).
 */
public class SecureObject extends Dictionary {

	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

}
