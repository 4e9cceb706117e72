package org.solnezo.framework.core.data;

/**
 * A named system variable (table VARIABLE) holding a string or an integer value.
 */
public class Variable extends SimpleBean {

	private String name;

	private String stringValue;

	private Integer integerValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}

	public void setIntegerValue(Integer integerValue) {
		this.integerValue = integerValue;
	}

}
