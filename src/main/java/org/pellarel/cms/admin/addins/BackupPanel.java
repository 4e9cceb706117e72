/*
 * Admin panel with two forms: one restores the CMS from an uploaded backup file, the other streams
 * a fresh export back as a zip download. An import is split across two requests. First the upload
 * is written to a temporary file kept in lastFileUploaded and a yes/no MessageBox is shown. Then
 * the box's callback reads that field to run the import and removes the file. The export needs no
 * state and writes its result straight into the current response.
 */
package org.pellarel.cms.admin.addins;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.extensions.ajax.markup.html.form.upload.UploadProgressBar;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.resource.FileResourceStream;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.admin.AdminPage;
import org.pellarel.cms.jcr.BackupManager;
import org.pellarel.cms.login.PellarelCMSSession;
import org.pellarel.wickettools.IMessageBoxResultReceiver;
import org.pellarel.wickettools.MessageBox;

public class BackupPanel extends AddInPanel {

    private Form formImport;
    private Form formExport;
    private FileUploadField fileImport;
    private Button btImport;
    private Button btExport;
    private AdminPage adminPage;
    /**
     * Temporary copy of the upload, set by importCMS and cleared by the MessageBox callback; null
     * while no import is awaiting an answer.
     */
    private File lastFileUploaded;

    public BackupPanel(String id, AdminPage adminPage) {
        super(id);
        this.adminPage = adminPage;
        this.lastFileUploaded = null;

        // import panel
        formImport = new Form("formImport");
        // File uploads only arrive in a multipart form.
        formImport.setMultiPart(true);
        fileImport = new FileUploadField("fileImport");
        fileImport.setModel(new Model());
        formImport.add(fileImport);

        btImport = new Button("btImport") {

            @Override
            public void onSubmit() {
                importCMS();
            }
        };

        btImport.setModel(new ResourceModel("load"));
        formImport.add(btImport);

        formImport.add(new UploadProgressBar("uploadProgress", formImport));

        add(formImport);
        // -- import

        // export panel
        formExport = new Form("formExport");
        btExport = new Button("btExport") {

            @Override
            public void onSubmit() {
                Date backupTime = new Date();
                // A null result means no export file was produced; no download is sent and the
                // request ends as a normal form submit.
                File f = BackupManager.exportCMS((PellarelCMSSession) getSession());
                if (f != null) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
                    // Replacing the request target sends the file in place of a page render; the
                    // name follows the pattern backupCMS_yyyy-MM-dd_HHmmss.zip, taken from the
                    // time the button was pressed.
                    RequestCycle.get().setRequestTarget(
                            new ResourceStreamRequestTarget(new FileResourceStream(f) {

                                @Override
                                public String getContentType() {
                                    // Fixed content type so the browser handles the download as a
                                    // zip whatever the file stream would report.
                                    return "application/zip";
                                }
                            },
                            new StringBuilder("backupCMS_").append(df.format(backupTime).replaceAll(" ", "_")).append(
                            ".zip").toString()));
                }
            }
        };

        btExport.setModel(new ResourceModel("exportnow"));
        formExport.add(btExport);
        add(formExport);
        // -- export

    }

    private void importCMS() {
        // The dialog is built before the upload is checked, but it is only shown after the
        // temporary file exists, so the callback sees lastFileUploaded set.
        MessageBox msg = new MessageBox(getString("importwarningtitle"), getString("importwarning"), true, MessageBox.MessageBoxButtons.YES_NO,
                adminPage,
                new IMessageBoxResultReceiver() {

                    @Override
                    public void receiveMessageBoxResult(MessageBox.MessageBoxResult result) {
                        if (result == MessageBox.MessageBoxResult.YES) {
                            if (lastFileUploaded != null) {
                                // Only a successful import signs the user out and goes to the
                                // configured main page; on failure the user stays signed in and
                                // nothing redirects.
                                if (BackupManager.importCMSFromFile(lastFileUploaded,
                                        (PellarelCMSSession) getSession())) {
                                    ((PellarelCMSSession) getSession()).signOut();
                                    PellarelCMS cms = (PellarelCMS) getApplication();
                                    setResponsePage(cms.CMS_CONFIGURATION.getCMSMainPage());
                                }
                            } else {
                                // Reached when YES is answered while no temporary file is held.
                                error(getString("nullupload"));
                            }
                        }
                        // The temp copy is not needed after any answer.
                        if (lastFileUploaded != null) {
                            lastFileUploaded.delete();
                            lastFileUploaded = null;
                        }
                    }
                });

        FileUpload up = fileImport.getFileUpload();
        if (up != null) {
            try {
                // The upload is copied out so it still exists when the user's answer comes in a
                // later request.
                lastFileUploaded = up.writeToTempFile();
                setResponsePage(msg);
            } catch (IOException ex) {
                // On a write failure the dialog is never shown and lastFileUploaded stays as it
                // was.
                error(getString("ioerror"));
                Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            error(getString("nofile"));
        }
    }
}
