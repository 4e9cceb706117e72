package org.solnezo.bsolution.document;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.solnezo.bsolution.document.common.beans.DocumentStatus;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.service.impl.AbstractEntityService;

/**
 * Document settings kept in the platform's database.
 */
public class DocumentEnvironment {

	/**
	 * The statuses of a document type (table DOCUMENT_STATUS, by DOCUMENT_TYPE_CODE), read from
	 * the platform's DataSource.
	 */
	public static List<DocumentStatus> getDocumentStatusesByType(String typeCode) throws SQLException {
		DataSource dataSource = (DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class);
		Connection cn = dataSource.getConnection();
		try {
			return AbstractEntityService.findAll(cn, DocumentStatus.class, "documentTypeCode", typeCode);
		} finally {
			cn.close();
		}
	}

}
