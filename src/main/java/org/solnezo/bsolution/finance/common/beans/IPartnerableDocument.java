/*
 * Lets a document expose its partner as an IPartnerTitle.
 */
package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.bsolution.partner.common.beans.IPartnerTitle;

public interface IPartnerableDocument {

	IPartnerTitle getPartner();
}
