package org.solnezo.bsolution.document.common.beans;

import org.solnezo.bsolution.base.common.beans.Status;

/**
 * Status of a document, such as CREATED or PAID.
 */
public class DocumentStatus extends Status {

}
