/*
 * A serializable bean that adds a code and a name to the inherited Integer id, through plain
 * getters and setters.
 */
package org.solnezo.framework.core.data;

/**
 * Dictionary bean: id, code and name.
 */
public class Dictionary extends SimpleBean implements IDictionary {

	private String code;
	private String name;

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
