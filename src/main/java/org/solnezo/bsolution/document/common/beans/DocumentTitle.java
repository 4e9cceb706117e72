package org.solnezo.bsolution.document.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Document reference. The type code also names the document's own table.
 */
public class DocumentTitle extends SimpleBean {

	private String documentTypeCode;

	public String getDocumentTypeCode() {
		return documentTypeCode;
	}

	public void setDocumentTypeCode(String documentTypeCode) {
		this.documentTypeCode = documentTypeCode;
	}

}
