package org.solnezo.framework.datawarehouse.convert.dataimport;

/**
 * Imports a data set into a table; no importer is offered yet (TransferService.getDataSetImporter).
 */
public interface IDataSetImporter {

}
