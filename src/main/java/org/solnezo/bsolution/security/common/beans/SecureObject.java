package org.solnezo.bsolution.security.common.beans;

import java.io.Serializable;

/**
 * An entity, action or report under access control (a row of SYS_SECURE_OBJECT).
 */
public class SecureObject implements Serializable {

	private String objectId;

	private String code;

	private String name;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
