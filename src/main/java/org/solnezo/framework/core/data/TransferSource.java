package org.solnezo.framework.core.data;

import java.io.Serializable;

/**
 * A named source of data transfer (table TRANSFER_SOURCE).
 */
public class TransferSource implements Serializable {

	private Integer id;

	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
