package org.solnezo.bsolution.base.common.beans;

import java.io.Serializable;

/**
 * The system info record (table SYSTEM_INFO); only row 1 is kept.
 */
public class SystemInfo implements Serializable {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
