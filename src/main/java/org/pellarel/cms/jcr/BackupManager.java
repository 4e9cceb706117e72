package org.pellarel.cms.jcr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.jcr.ImportUUIDBehavior;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.commons.io.IOUtils;
import org.pellarel.cms.admin.addins.BackupPanel;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * Reads and writes CMS backups as a ZIP archive. The archive holds a "version" entry plus one JCR
 * system-view XML file each for the drafts, private_drafts, users and sections folders.
 */
public class BackupManager {

    /**
     * Every export writes this value into the "version" entry. The import accepts only 1 to 4, so
     * raising it requires widening that check too.
     */
    public static final int BACKUP_FILE_VERSION = 4;

    /**
     * imports a CMS backup from the given file to the given session (will overwrite everything)
     * @param  file the backup
     * @param  cmsSession the current session
     * @return true iff import was successful
     */
    public static boolean importCMSFromFile(File file, PellarelCMSSession cmsSession) {

        // check input
        if (file == null || !file.isFile() || !file.canRead()) {
            // Failures are reported through the session's error messages. The method returns false
            // and does not throw.
            cmsSession.error(getI18N(cmsSession).getString("ioerror"));
            return false;
        }

        ZipFile zf = null;
        Session session = null;
        try {
            // open the archive
            zf = new ZipFile(file);

            // get the entries
            ZipEntry zeVersion = zf.getEntry("version");
            // These three entries and "version" are required. "private_drafts.xml" on the next
            // line is optional.
            ZipEntry zeDrafts = zf.getEntry("drafts.xml");
            ZipEntry zeUsers = zf.getEntry("users.xml");
            ZipEntry zeSections = zf.getEntry("sections.xml");
            ZipEntry zePrivateDrafts = zf.getEntry("private_drafts.xml");

            // check if all needed files are present
            if (zeVersion == null || zeDrafts == null || zeUsers == null || zeSections == null) {
                cmsSession.error(getI18N(cmsSession).getString("structerror"));
                return false;
            }

            // check version
            ObjectInputStream in = new ObjectInputStream(zf.getInputStream(zeVersion));
            // The entry is read through ObjectInputStream because exportCMS writes it with
            // ObjectOutputStream. A bare 4-byte int without the stream header fails here with an
            // IOException.
            int version = in.readInt();
            in.close();

            // v1, v2, v3, and v4 are compatible
            if (version != 1 && version != 2 && version != 3 && version != 4) {
                cmsSession.error(getI18N(cmsSession).getString("versionerror"));
                return false;
            }

            // Everything up to here only reads the archive. A rejected archive therefore leaves
            // the repository untouched.
            session = cmsSession.getJcrSession();

            InputStream draftIn = zf.getInputStream(zeDrafts);
            InputStream usersIn = zf.getInputStream(zeUsers);
            InputStream sectionsIn = zf.getInputStream(zeSections);
            InputStream privateDraftsIn = null;
            if (zePrivateDrafts != null) {
                privateDraftsIn = zf.getInputStream(zePrivateDrafts);
            }

            // Each folder is removed before importing, so the import under "/" does not meet an
            // existing node of the same name. Removals and imports stay pending in this session
            // until the save below, and are dropped if the import fails.
            Node rootNode = session.getRootNode();
            if (rootNode.hasNode("drafts")) {
                rootNode.getNode("drafts").remove();
            }
            if (rootNode.hasNode("users")) {
                rootNode.getNode("users").remove();
            }
            if (rootNode.hasNode("sections")) {
                rootNode.getNode("sections").remove();
            }
            if (rootNode.hasNode("private_drafts")) {
                rootNode.getNode("private_drafts").remove();
            }

            // With IMPORT_UUID_COLLISION_REMOVE_EXISTING, a node anywhere whose UUID matches an
            // imported node is removed and replaced by the imported one.
            session.importXML("/", draftIn, ImportUUIDBehavior.IMPORT_UUID_COLLISION_REMOVE_EXISTING);
            session.importXML("/", usersIn, ImportUUIDBehavior.IMPORT_UUID_COLLISION_REMOVE_EXISTING);
            session.importXML("/", sectionsIn, ImportUUIDBehavior.IMPORT_UUID_COLLISION_REMOVE_EXISTING);
            // archives without a private drafts entry get an empty private_drafts folder
            if (privateDraftsIn == null) {
                rootNode.addNode("private_drafts"); // create private_drafts folder
            } else {
                session.importXML("/", privateDraftsIn, ImportUUIDBehavior.IMPORT_UUID_COLLISION_REMOVE_EXISTING);
            }
            // One save commits all removals and imports together.
            session.save();

            return true;
        } catch (RepositoryException ex) {
            Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        } catch (IOException ex) {
            Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("ioerror"));
        } finally {
            IOUtils.closeQuietly(zf);
        }

        // the import failed after the session was taken: its pending removals and imports are discarded
        if (session != null) {
            try {
                session.refresh(false);
            } catch (RepositoryException ex) {
                Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    /**
     * creates a backup of the CMS as a zip-file
     * @param  cmsSession the session
     * @return a file containing the backup as a ZIP file or null on error
     */
    public static File exportCMS(PellarelCMSSession cmsSession) {
        ZipOutputStream zout = null;
        try {
            Session session = cmsSession.getJcrSession();
            // The temporary file is deleted when the JVM exits, so the caller must copy or stream
            // it before then.
            File tmpZipFile = File.createTempFile("cmsBackupTmp", ".zip");
            tmpZipFile.deleteOnExit();
            zout = new ZipOutputStream(new FileOutputStream(tmpZipFile));
            ZipEntry zeVersion = new ZipEntry("version");
            zout.putNextEntry(zeVersion);
            // The object stream is flushed but not closed, because closing it would close zout as
            // well. flush() pushes the header and int into the current entry before closeEntry().
            ObjectOutputStream objectOut = new ObjectOutputStream(zout);
            objectOut.writeInt(BACKUP_FILE_VERSION);
            objectOut.flush();
            zout.closeEntry();

            ZipEntry zeTmp = new ZipEntry("drafts.xml");
            zout.putNextEntry(zeTmp);
            // skipBinary=false and noRecurse=false export the whole subtree including binary data.
            // A missing folder throws a RepositoryException, so all four folders must exist or
            // null is returned.
            session.exportSystemView("/drafts", zout, false, false);
            zout.closeEntry();

            zeTmp = new ZipEntry("private_drafts.xml");
            zout.putNextEntry(zeTmp);
            session.exportSystemView("/private_drafts", zout, false, false);
            zout.closeEntry();

            zeTmp = new ZipEntry("users.xml");
            zout.putNextEntry(zeTmp);
            session.exportSystemView("/users", zout, false, false);
            zout.closeEntry();

            zeTmp = new ZipEntry("sections.xml");
            zout.putNextEntry(zeTmp);
            session.exportSystemView("/sections", zout, false, false);
            zout.closeEntry();

            zout.close();

            return tmpZipFile;
        } catch (IOException ex) {
            Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("ioerror"));
        } catch (RepositoryException ex) {
            Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        } finally {
            IOUtils.closeQuietly(zout);
        }
        return null;
    }

    public static ResourceBundle getI18N(org.apache.wicket.Session session) {
        return ResourceBundle.getBundle("org/pellarel/cms/jcr/I18N", session.getLocale());
    }
}
