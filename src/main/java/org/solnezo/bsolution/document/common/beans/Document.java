package org.solnezo.bsolution.document.common.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.solnezo.bsolution.organization.common.beans.OrganizableEntity;

/**
 * Base document bean.
 */
public class Document extends OrganizableEntity implements Cloneable {

	/**
	 * Id of the link through which this document was loaded as another document's reason.
	 */
	private Integer linkId;

	public Integer getLinkId() {
		return linkId;
	}

	public void setLinkId(Integer linkId) {
		this.linkId = linkId;
	}

	/**
	 * A deep copy: the copy owns its sub beans and lines, and their owner is the copy.
	 */
	@Override
	public Object clone() {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(buf);
			out.writeObject(this);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
		} catch (Exception ex) {
			throw new IllegalStateException("Cannot clone " + getClass().getName(), ex);
		}
	}

}
