/*
 * Keeps the secure-object and permission tables in step with the application's secured entities
 * and its configured actions and reports. It also refreshes stored display names of businessable
 * records. Each public entry point opens a connection, runs one private routine, wraps any
 * SQLException in ApplicationException and releases the connection in finally. Every secure path
 * ends in the three-flag syncSecureSystem worker, and the flags differ by entry point: initSystem
 * also inserts default permissions, reinitSystem and the public syncSecureSystem rename and
 * delete, and checkSecureSystem, with all flags false, only inserts missing objects. load returns
 * the single SystemInfo row with id 1.
 */
package org.solnezo.bsolution.base.server.services;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.solnezo.bsolution.base.common.beans.SystemInfo;
import org.solnezo.bsolution.base.common.services.SystemInfoService;
import org.solnezo.bsolution.security.common.beans.SecureObject;
import org.solnezo.framework.config.ConfigurerManager;
import org.solnezo.framework.config.configurer.ObjectConfigurer;
import org.solnezo.framework.config.object.IObjectConfig;
import org.solnezo.framework.core.LocaleManager;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.service.impl.AbstractEntityService;

/** 
 * Service for system
 * 
 */

public class SystemInfoServiceImpl extends AbstractEntityService<SystemInfo, Integer> implements SystemInfoService {
	
	/**
	 * Column limits used by the sync: an object id or code longer than 50 characters is skipped,
	 * while a longer name is cut to 47 characters plus "...".
	 */
	private final static int ID_LEN   = 50;
	private final static int CODE_LEN = 50;
	private final static int NAME_LEN = 50;
	
	/**
	 * Key of the single SystemInfo row that load reads.
	 */
	private Integer ID = new Integer(1);
	
	public SystemInfoServiceImpl() {
		super();
	}

	
	/**
	 * Tells the base entity service which bean type its find methods work on.
	 */
	protected Class getEntityClass() {
		return SystemInfo.class;
	}

	/**
	 * Fetches the one SystemInfo record, id 1; findById errors propagate as the declared
	 * DAOException or FinderException.
	 */
	public SystemInfo load() throws DAOException, FinderException {
		return findById(ID);
	} 
	
    /**
     * Full initialization on one connection: businessable names first, then secure objects with
     * renaming, deletion of obsolete ones and default permission insertion.
     */
    public void initSystem() throws ApplicationException {

    	Connection cn = getConnection();
	    try {
	    	initSystem(cn);
	    } catch(SQLException ex) {
	    	throw new ApplicationException(ex);
	    } finally {
	    	releaseConnection(cn);
	    }
    }
    
    /**
     * Same as initSystem except that no permissions are added, so permission rows change only
     * where obsolete objects are removed.
     */
    public void reinitSystem() throws ApplicationException {

    	Connection cn = getConnection();
	    try {
	    	reinitSystem(cn);
	    } catch(SQLException ex) {
	    	throw new ApplicationException(ex);
	    } finally {
	    	releaseConnection(cn);
	    }
    }

  
    

    /**
     * Checking the system currently means checking only the secure objects.
     */
    public void checkSystem() throws ApplicationException {
    	checkSecureSystem();
    }	
    
    /**
     * Inserts any missing secure objects without renaming, deleting or granting permissions.
     */
    public void checkSecureSystem() throws ApplicationException {
    	Connection cn = getConnection();
	    try {
	    	checkSecureSystem(cn);
	    } catch(SQLException ex) {
	    	throw new ApplicationException(ex);
	    } finally {
	    	releaseConnection(cn);
	    }
    }
    
    /**
     * Renames and deletes secure objects to match their sources without granting permissions; the
     * same secure step as reinitSystem but without the businessable names.
     */
    public void syncSecureSystem() throws ApplicationException {
    	Connection cn = getConnection();
    	try {
	    	syncSecureSystem(cn);
	    } catch(SQLException ex) {
	    	throw new ApplicationException(ex);
	    } finally {
	    	releaseConnection(cn);
	    }
    }
    
    private void initSystem(Connection cn) throws SQLException {
    	System.out.println("Start initializing system");  
    	
    	// BUSINESABLE (person, organization)
    	syncBusinessableObjects(cn);
    	// SECURE
    	syncSecureSystem(cn, true, true, true);
    	
        System.out.println("Stop initializing system");  
    }
    

    private void reinitSystem(Connection cn) throws SQLException {
    	System.out.println("Start reinitializing system");  
    	
    	// BUSINESABLE (person, organization)
    	syncBusinessableObjects(cn);
    	
    	// SECURE
    	syncSecureSystem(cn, true, true, false);
    	
    	System.out.println("Stop reinitializing system");  
    }
    
    
    private void checkSecureSystem(Connection cn) throws SQLException {
    	System.out.println("Start checking secure system");  
    	
    	// SECURE
    	syncSecureSystem(cn, false, false, false);
    	
    	System.out.println("Stop checking secure system");
    }
    
    
    private void syncSecureSystem(Connection cn) throws SQLException {
    	System.out.println("Start sync secure system");  
    	// updates names and removes obsolete secure objects, without inserting permissions
    	syncSecureSystem(cn, true, true, false);
    	System.out.println("Stop sync secure system");
    }
   
 
   
   
    
    /**
     * Copies each NAME from the V_BUSINESSABLE view into the BUSINESSABLE row with the same ID,
     * one UPDATE per row. All rows are read into memory and the query statement is closed before
     * the updates run on the same connection. A view row with no matching table row updates
     * nothing.
     */
    private void syncBusinessableObjects(Connection cn) throws SQLException {
    	Statement    stm = null;
    	PreparedStatement pstm = null;
    	
    	try {
    		
    		System.out.println("Start initialize businessable");    		
			stm = cn.createStatement();
			
			ResultSet rs = stm.executeQuery("SELECT ID, NAME FROM V_BUSINESSABLE");
			List<String[]> list = new ArrayList<String[]>();
			while (rs.next()) {
				String[] record = new String[2];
				// The ID travels as text and is parsed back with new Integer for the update;
				// getInt returns 0 for a NULL ID, giving "0".
				record[0] = "" + rs.getInt(1);
				record[1] = rs.getString(2);
				list.add(record);
			}
			stm.close();
			
			pstm = cn.prepareStatement("UPDATE BUSINESSABLE SET NAME = ? WHERE ID = ?");
			
			for (String [] record: list) {
				pstm.setString(1, record[1]);
				pstm.setInt(2, new Integer(record[0]));
				pstm.execute();
			}
			
			System.out.println("Stop initialize businessable");  
    		
    	} finally {
    		// Close errors are swallowed so they cannot replace an exception from the try block;
    		// closing stm a second time is a no-op under JDBC.
    		try {
    			if (stm != null) {
    				stm.close();
    			}
    			if (pstm != null) {
    				pstm.close();
    			}
    			
    		} catch (Exception e) {}
    	}
    }    
    
    
    /**
     * Reads every SYS_ENTITY row flagged IS_SECURE = 'Y' as a SecureObject, with the entity ID
     * read as a string into objectId, so entity objects match stored OBJECT_IDs as text.
     */
    private List<SecureObject> getEntities(Connection cn) throws SQLException {
    	
    	PreparedStatement  pstm = null;
    	ResultSet          rs   = null;
    	
		try {
			
			pstm = cn.prepareStatement("SELECT ID, CODE, NAME FROM SYS_ENTITY WHERE IS_SECURE = ?");
			pstm.setString(1, "Y");
			rs = pstm.executeQuery();
			
			List<SecureObject> list = new ArrayList<SecureObject>();
			
			SecureObject so = null;
			while (rs.next()) {
				so = new SecureObject();
				so.setObjectId(rs.getString(1));
				so.setCode(rs.getString(2));
				so.setName(rs.getString(3));
				list.add(so);
			}
		
			return list;
			
		} finally {
    		try {
    			if (pstm != null) {
    				pstm.close();
    			}
    			if (rs != null) {
    				rs.close();
    			}
    		} catch (Exception e) {}
    	}
	
    	
    }
    
    /**
     * Entity secure objects come from the database rather than from a configurer and are synced
     * under type ENTITY.
     */
    private void syncSecureEntitiyObjects(Connection cn, boolean isUpdate, boolean isDelete, boolean isInsertPermission) throws SQLException {
    	List<SecureObject> objects = getEntities(cn);
    	syncSecureObjects(cn, "ENTITY", objects, isUpdate, isDelete, isInsertPermission);    	
    }
    
    /**
     * Returns the named configurer's object list, or a new empty list when the name is empty or no
     * configurer is registered under it; the caller still guards the returned list against null.
     */
    private List getObjectsFromConfiguration(String configurerName) {
    	if (isEmpty(configurerName)) {
    		return new ArrayList(); 
    	}
    	
    	ObjectConfigurer configurer = ConfigurerManager.getConfigurer(configurerName);
    	
    	if (configurer == null) {
    	  System.out.println("Configurer [" + configurerName + "] not found");	
    	  return new ArrayList(); 
    	}
    	
    	return configurer.getObjects();
    }
    
    /**
     * Converts each configuration object into a SecureObject carrying its id, code and name; every
     * element must implement IObjectConfig or the cast throws ClassCastException. A null list
     * gives an empty result.
     */
    private List<SecureObject> getSecureObjectsFromConfiguration(String configurerName) {
    	
    	List objects = getObjectsFromConfiguration(configurerName);
    	List<SecureObject> secureObjects = new ArrayList<SecureObject>();
    	
    	if (objects == null) {
    		return secureObjects;
    	}
    	
		String objectId = null;
		String code = null;
		String name = null;
		
		IObjectConfig c;
		
		SecureObject so = null;
		
		for (int i = 0; i < objects.size(); i++) {
			c = (IObjectConfig) objects.get(i);
			objectId = c.getId();
			code     = c.getCode();
			name     = c.getName();
			so = new SecureObject();
			so.setObjectId(objectId);
			so.setCode(code);
			so.setName(name);
			secureObjects.add(so);
		}
    	
    	return secureObjects;
    	
    }
    
    /**
     * Linear search for the first object whose trimmed objectId equals the argument; only the list
     * side is trimmed, so callers pass an already trimmed id. Example: a stored " A1 " matches
     * "A1". A null list, a null id or no match gives null.
     */
    private SecureObject  findSecureObject(List<SecureObject> objects, String objectId) {
    	
    	if (objects == null || objectId == null) {
    		return null;
    	}
    	String soObjectId = null;
    	for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
    		SecureObject so = (SecureObject) iterator.next();
    		soObjectId = so.getObjectId();
    		if (soObjectId != null) {
    			soObjectId = soObjectId.trim();
    		}
    		if (objectId.equals(soObjectId)) {
    			return so;
    		}
		}
    	return null;
    }
    
    /**
     * Each Integer is unboxed for ==, so ids compare by value rather than by reference; a null or
     * empty list gives false.
     */
    private boolean  isFind(List<Integer> ids, int id) {
    	
    	if (ids == null || ids.isEmpty()) {
    		return false;
    	}
    	
    	for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
    		Integer element = (Integer) iterator.next();
    		if (id == element) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Syncs the three object types in fixed order, entities then actions then reports, each with
     * its own delete set and its own read of the current maximum ids.
     */
    private void syncSecureSystem(Connection cn, boolean isUpdate, boolean isDelete, boolean isInsertPermission) throws SQLException {
    	syncSecureEntitiyObjects(cn, isUpdate, isDelete, isInsertPermission);
    	syncSecureObjects(cn, "ACTION", "ActionConfigurer", isUpdate, isDelete, isInsertPermission);
    	syncSecureObjects(cn, "REPORT", "ReportConfigurer", isUpdate, isDelete, isInsertPermission);
    }
    
    /**
     * Looks up the configured objects and runs the list-based sync for them under objectType.
     */
    private void syncSecureObjects(Connection cn, String objectType, String configurerName, boolean isUpdate, boolean isDelete, boolean isInsertPermission) throws SQLException {
    	List<SecureObject> objects = getSecureObjectsFromConfiguration(configurerName);
    	syncSecureObjects(cn, objectType, objects, isUpdate, isDelete, isInsertPermission);
    }
    
    
    /**
     * Brings the SYS_SECURE_OBJECT rows of one objectType in line with objects, matching on
     * trimmed OBJECT_ID. Steps: read existing rows; if isDelete, remove unmatched rows and their
     * permissions; read the maximum ids; then, for each object, rename its existing row when
     * isUpdate or insert a new row, and when isInsertPermission grant role 1 a permission where
     * none exists. An empty objectType does nothing.
     */
    private void syncSecureObjects(Connection cn, String objectType, List<SecureObject> objects, boolean isUpdate, boolean isDelete, boolean isInsertPermission) throws SQLException {
    	
    	if (isEmpty(objectType)) {
    		return;
    	}
    	
    	Statement    stm       = null;
    	PreparedStatement pstm = null;
    	
    	PreparedStatement insertStm = null;
    	PreparedStatement updateStm = null;
    	PreparedStatement permissionStm = null;
    	
    	SecureObject soTest = null;
    	
    	try {
    		
    		
    		System.out.println("Start initialize secure object [" + objectType + "]");
    		
    		// Existing rows of this type are kept as [ID as text, OBJECT_ID] pairs and used by
    		// both the delete pass and the matching loop.
    		pstm = cn.prepareStatement("SELECT ID, OBJECT_ID FROM SYS_SECURE_OBJECT WHERE OBJECT_TYPE = ?");
    		pstm.setString(1, objectType);
    		
    		ResultSet rs = pstm.executeQuery();
    		
			List<String[]> list = new ArrayList<String[]>();
			while (rs.next()) {
				String[] record = new String[2];
				record[0] = "" + rs.getInt(1);
				record[1] = rs.getString(2);
				list.add(record);
			}
			
			pstm.close();
			rs.close();
			
			
			// !!! DELETE
    		
			if (isDelete) {
				// A stored row is obsolete when no incoming object has its trimmed OBJECT_ID.
				// Example: stored A1 and B2 with only A1 incoming puts B2's ID in oldIds.
				// Permissions are removed before the objects they point to. The list still holds
				// deleted rows, but they cannot match any object below.
				Set<Integer> oldIds = new HashSet<Integer>();
    		
				
				for (String[] record: list) {
						String objectId = record[1];
						if (objectId != null) {
							objectId = objectId.trim();
						}
						SecureObject soRemove = findSecureObject(objects, objectId);
						if (soRemove == null) {
							oldIds.add(new Integer(record[0]));
						}
				}
				if (!oldIds.isEmpty()) {
					// Remove permissions
					deleteBySet(cn, "DELETE FROM SYS_PERMISSION WHERE SECURE_OBJECT_ID IN ", oldIds);
					// Remove objects
					deleteBySet(cn, "DELETE FROM SYS_SECURE_OBJECT WHERE ID IN ", oldIds); 
				}
			}
			
			
			stm = cn.createStatement();
			
			// New ids are the table-wide maximum, across all types, plus one, counted up per
			// insert. On an empty table, MAX gives NULL, which getInt reads as 0, so the first id
			// is 1. Example: max 40 and two new objects give 41 and 42.
			rs = stm.executeQuery("SELECT MAX(ID) FROM  SYS_SECURE_OBJECT");
			int maxId = 0;
			if (rs.next()) {
				maxId = rs.getInt(1);
			}
			stm.close();
			
			rs.close();
			
			
			stm = cn.createStatement();
			// Permission ids are numbered the same way from the current maximum of SYS_PERMISSION.
			rs = stm.executeQuery("SELECT MAX(ID) FROM  SYS_PERMISSION");
			int maxPermissionId = 0;
			if (rs.next()) {
				maxPermissionId = rs.getInt(1);
			}
			stm.close();
			rs.close();
			
			
			insertStm = cn.prepareStatement("INSERT INTO SYS_SECURE_OBJECT (ID, OBJECT_ID, CODE, NAME, OBJECT_TYPE) VALUES (?, ?, ?, ?, ?)");
			
			// updateStm exists only when isUpdate is set and is used only under that same flag.
			if (isUpdate)
				updateStm = cn.prepareStatement("UPDATE SYS_SECURE_OBJECT SET NAME = ? WHERE ID = ?");
			
			List<Integer> pIds = new ArrayList<Integer>();
			
			// pIds holds the ids of this type's objects that already have a permission, so an
			// existing object gets a new permission only when it has none. Entity permissions set
			// IS_READ and IS_WRITE; other types set IS_EXEC.
			if (isInsertPermission) {
				pstm = cn.prepareStatement(
						"SELECT P.SECURE_OBJECT_ID FROM SYS_PERMISSION P" +
						" INNER JOIN SYS_SECURE_OBJECT O ON P.SECURE_OBJECT_ID = O.ID" +
						" WHERE O.OBJECT_TYPE = ?");
				pstm.setString(1, objectType);
				
				rs = pstm.executeQuery();
				while (rs.next()) {
					pIds.add(rs.getInt(1));
				}
				pstm.close();
				rs.close();
				if ("ENTITY".equals(objectType)) {
					permissionStm = cn.prepareStatement("INSERT INTO SYS_PERMISSION (ID, SECURE_OBJECT_ID, ROLE_ID, IS_READ, IS_WRITE) VALUES (?, ?, ?, ?, ?)");
				} else {
					permissionStm = cn.prepareStatement("INSERT INTO SYS_PERMISSION (ID, SECURE_OBJECT_ID, ROLE_ID, IS_EXEC) VALUES (?, ?, ?, ?)");
				}
			}
    		
    		String code;
    		String objectId;
    		String name;
    		
    		boolean found = false;
    		
    		int id = 0;
    		
			for (SecureObject so: objects) {
				
				soTest = so;
				
				found = false;
				objectId = so.getObjectId();
				
				// Objects without an id cannot be matched or stored and are skipped.
				if (isEmpty(objectId)) {
					continue;
				}
				
				objectId = objectId.trim();
				code     = so.getCode();
				name     = so.getName();
				
				// Over-long ids and codes skip the object with a console message; names are
				// shortened instead. Example: a 60-character name becomes its first 47 characters
				// plus "...", exactly 50. A null code or name is written as NULL.
				if (objectId.length() > ID_LEN) {
					System.out.println("Long objectId [" + objectId + "]");
					continue;
				}

				if (code != null) {
					code = code.trim();
					if (code.length() > CODE_LEN) {
					  System.out.println("Long code [" + code + "]");
					  continue;
					}					
				}

				if (name != null) {
					name = name.trim();
					if (name.length() > NAME_LEN) {
						name = name.substring(0, (NAME_LEN - 3)) + "...";
					}					
				}
				
				// The first stored row with an equal trimmed OBJECT_ID supplies the row id. This
				// scan runs once per object, so the cost grows with objects times stored rows.
				for (String [] record: list) {
						String oid = record[1];
						if (isEmpty(oid)) {
							continue;
						}
						oid = oid.trim();
						if (objectId.equals(oid)) {
							found = true;
							id = new Integer(record[0]);
							break;
						}
				}
				
				if (found) {
					if (isUpdate) {
						updateStm.setString(1, name); 
						updateStm.setInt(2, id); 
						updateStm.execute();
					}			
					
					// The grant goes to role id 1 with parameter 4, IS_READ or IS_EXEC, set to Y,
					// and IS_WRITE also set to Y for entities.
					if (isInsertPermission) {
						if (!isFind(pIds, id)) {
							maxPermissionId = maxPermissionId + 1;
							permissionStm.setInt(1, maxPermissionId);
							permissionStm.setInt(2, id);
							permissionStm.setInt(3, 1);
							permissionStm.setString(4, "Y");
							if ("ENTITY".equals(objectType)) {
								permissionStm.setString(5, "Y");
							}
							permissionStm.execute();
						}
					}
				} else {
					// An unmatched object is inserted with the next id. When permissions are
					// wanted, it is granted one at once, since a new row cannot have any yet.
					maxId = maxId + 1;
					id    = maxId;
					insertStm.setInt(1, id);
					insertStm.setString(2, objectId); 
					insertStm.setString(3, code); 
					insertStm.setString(4, name);
					insertStm.setString(5, objectType);
					insertStm.execute();
					
					if (isInsertPermission) {
						maxPermissionId = maxPermissionId + 1;
						permissionStm.setInt(1, maxPermissionId);
						permissionStm.setInt(2, id);
						permissionStm.setInt(3, 1);
						permissionStm.setString(4, "Y");
						if ("ENTITY".equals(objectType)) {
							permissionStm.setString(5, "Y");
						}
						permissionStm.execute();
					}
				}
			}
			
			System.out.println("Stop initialize secure object [" + objectType + "]");
		
		} finally {
    		// Every statement that was opened is closed here, whichever path ended the try; close
    		// errors are ignored.
    		try {
    			if (stm != null) {
    				stm.close();
    			}
    			if (pstm != null) {
    				pstm.close();
    			}
    			if (insertStm != null) {
    				insertStm.close();
    			}
    			if (updateStm != null) {
    				updateStm.close();
    			}
    			if (permissionStm != null) {
    				permissionStm.close();
    			}
    		} catch (Exception e) {}
    	}
    }
    
    
    
    /**
     * Appends the ids to sql as one parenthesised comma list and executes it as a single
     * statement. Example: {3, 7} turns "... IN " into "... IN  (3,7 )". The caller checks that ids
     * is non-empty, because "( )" is not a valid list. Only Integer values enter the text, in
     * HashSet order, which does not matter for IN.
     */
    private void deleteBySet(Connection cn, String sql, Set<Integer> ids) throws SQLException {
    	
    	StringBuffer buf = new StringBuffer(sql);
    	buf.append(" (");
    	
    	// The comma goes before every id except the first.
    	boolean first = true;
    	for (Integer id: ids) {
    		if (! first) {
    			buf.append(",");
    		}
    		if (first) {
    			first = false;
    		}
    		buf.append(id);
    	}
    	
    	buf.append(" )");
  	
    	Statement  stm = null;
    	
		try {
			
			stm = cn.createStatement();
			stm.execute(buf.toString());
			stm.close();
		
		} finally {
    		try {
    			if (stm != null) {
    				stm.close();
    			}
   			
    		} catch (Exception e) {}
    	}
    }
    
    
    
    
    
    
    
    /**
     * Rebuilds each CONTACT row's NAME from its first, last and middle names through
     * getPersonName. All rows are read before any update, as in the businessable sync.
     */
    private void syncPersons(Connection cn) throws SQLException {
    	Statement    stm = null;
    	PreparedStatement pstm = null;
    	
    	try {
    		
    		System.out.println("Start initialize person");    		
			stm = cn.createStatement();
			
			ResultSet rs = stm.executeQuery("SELECT ID, FIRST_NAME, LAST_NAME, MIDDLE_NAME FROM CONTACT");
			List<String[]> list = new ArrayList<String[]>();
			while (rs.next()) {
				String[] record = new String[4];
				record[0] = ""   + rs.getInt(1);
				record[1] = rs.getString(2);
				record[2] = rs.getString(3);
				record[3] = rs.getString(4);
				list.add(record);
			}
			stm.close();
			
			pstm = cn.prepareStatement("UPDATE CONTACT SET NAME = ? WHERE ID = ?");
			

			for (String [] record: list) {
                                
                                String personName = getPersonName(record[1], record[2], record[3]);
				pstm.setString(1, personName);
				pstm.setInt(2, new Integer(record[0]));
				pstm.execute();
			}
			
			System.out.println("Stop initialize person");  
    		
    	} finally {
    		try {
    			if (stm != null) {
    				stm.close();
    			}
    			if (pstm != null) {
    				pstm.close();
    			}
    			
    		} catch (Exception e) {}
    	}
    	
    }
    
    /**
     * The layout of the full name is left entirely to LocaleManager.
     */
    private String getPersonName(String firstName, String lastName, String middleName) {
        return LocaleManager.getPersonName(firstName, lastName, middleName);
    }

        
}
