package org.solnezo.bsolution.document.common.beans;

/**
 * Document reference with a short title for display.
 */
public class DocumentHeader extends DocumentTitle {

	private String shortTitle;

	public String getShortTitle() {
		return shortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

}
