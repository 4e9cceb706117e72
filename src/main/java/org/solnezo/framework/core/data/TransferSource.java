package org.solnezo.framework.core.data;

/**
 * A source of data transfers (table TRANSFER_SOURCE).
 */
public class TransferSource {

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
