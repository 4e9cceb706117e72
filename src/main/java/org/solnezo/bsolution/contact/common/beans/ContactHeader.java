package org.solnezo.bsolution.contact.common.beans;

/**
 * Contact reference with the full name beside the short one.
 */
public class ContactHeader extends ContactTitle {

	private String fullName;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

}
