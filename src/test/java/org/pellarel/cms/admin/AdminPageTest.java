/*
 * Drives the admin page through the tester that PellarelCMSTester provides. setUp opens AdminPage,
 * signs in and checks that AdminPage renders; tearDown signs the session out. The tests move
 * through the tree by node label and fill forms by Wicket component path. They then check either
 * the rendered markup or the JCR repository directly.
 */
package org.pellarel.cms.admin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import junit.framework.TestCase;

import org.apache.commons.io.IOUtils;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.pellarel.cms.PellarelCMSTester;
import org.pellarel.cms.editor.EditorPage;
import org.pellarel.cms.jcr.BackupManager;
import org.pellarel.cms.login.PellarelCMSSession;
import org.pellarel.cms.publisher.PublisherPage;
import org.pellarel.cms.view.ContentView;
import org.pellarel.wickettools.MessageBox;

/**
 * Tests for {@link AdminPage} and its add-ins; each test starts signed in as admin on the admin page.
 */
public class AdminPageTest extends TestCase {

    private WicketTester tester = PellarelCMSTester.getSingletonTester();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The page is requested before login, so performLogin goes through the sign-in, and the
        // assert checks that the admin page follows.
        tester.startPage(AdminPage.class);
        PellarelCMSTester.performLogin(tester);
        tester.assertRenderedPage(AdminPage.class);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        ((PellarelCMSSession) tester.getWicketSession()).signOut();
    }

    public void testCreatedUserCanSignIn() {
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "Users");
        // select takes the position of EN_Welcome in the choice list, so this one index ticks both
        // edit and publish rights for that section.
        int section = ((CheckBoxMultipleChoice) tester.getComponentFromLastRenderedPage(
                "panelContent:formUser:chkEdit")).getChoices().indexOf("EN_Welcome");
        FormTester form = tester.newFormTester("panelContent:formUser");
        form.setValue("txtName", "newuser");
        form.setValue("txtPassword", "secret");
        form.select("chkEdit", section);
        form.select("chkPublish", section);
        form.submit("btSave");
        tester.assertNoErrorMessage();
        // Logging out makes the next sign-in run as the new user and not as admin.
        tester.clickLink("lnkLogout");

        tester.startPage(EditorPage.class);
        // The page checks below show that the saved edit and publish rights let the new user reach
        // each page.
        PellarelCMSTester.performLogin(tester, "newuser", "secret");
        tester.assertRenderedPage(EditorPage.class);
        tester.startPage(PublisherPage.class);
        tester.assertRenderedPage(PublisherPage.class);
    }

    /**
     * The add-in's message shows once, and the list that the delete returns no longer holds the user.
     */
    public void testDeletedUserLeavesList() {
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "Users");
        FormTester form = tester.newFormTester("panelContent:formUser");
        form.setValue("txtName", "shortlived");
        form.setValue("txtPassword", "secret");
        form.submit("btSave");
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of times the message occurs. A single message gives two parts, hence 1.
        assertEquals(1, tester.getServletResponse().getDocument().split("The user was saved.", -1).length - 1);
        // The user's position in the list view's model builds the component path of that row's
        // delete link.
        int row = ((ListView) tester.getComponentFromLastRenderedPage("panelContent:lsvUsers")).getList().indexOf("shortlived");
        tester.clickLink("panelContent:lsvUsers:" + row + ":lnkDelete");
        // Matching the name between tags looks for it as element text, which is how a row of the
        // list would show it.
        assertFalse(tester.getServletResponse().getDocument().contains(">shortlived<"));
    }

    /**
     * A section's URL cannot be emptied while another section (EN_Welcome) has the empty URL.
     */
    public void testEmptiedSectionURLMustBeUnique() throws RepositoryException {
        // S_Other gets the URL other. Blanking it would clash with EN_Welcome's empty URL, so the
        // stored cms:url must stay other.
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "Sections");
        FormTester form = tester.newFormTester("panelContent:formNewSection");
        form.setValue("txtName", "S_Other");
        form.setValue("txtURL", "other");
        form.submit("btAddSection");
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "S_Other");
        form = tester.newFormTester("panelContent:formChange");
        form.setValue("txtURL", "");
        form.submit("btChange");
        PellarelCMSSession session = (PellarelCMSSession) tester.getWicketSession();
        // Read from the repository and not from the page, so a change that only shows in the form
        // still fails the test.
        assertEquals("other", session.getJcrRootNode().getNode("sections/S_Other").getProperty("cms:url").getString());
    }

    /**
     * A section keeps its place when only its URL changes; a rename and a delete reach the users' copies of
     * sections whose names hold a space or start with a digit.
     */
    public void testSectionChangesKeepPlaceAndReachUsers() throws RepositoryException {
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "Sections");
        FormTester form = tester.newFormTester("panelContent:formNewSection");
        // A name with a space and one starting with a digit are the two cases that the later
        // rename and delete must carry to the users' copies.
        form.setValue("txtName", "my sec");
        form.setValue("txtURL", "mysec");
        form.submit("btAddSection");
        form = tester.newFormTester("panelContent:formNewSection");
        form.setValue("txtName", "2nd");
        form.setValue("txtURL", "second");
        form.submit("btAddSection");
        Node root = ((PellarelCMSSession) tester.getWicketSession()).getJcrRootNode();
        // Child nodes under the admin's edit node are the user's copies of the sections. They are
        // saved so that the page's changes meet them.
        root.getNode("users/admin/edit").addNode("my sec");
        root.getNode("users/admin/edit").addNode("2nd");
        root.save();
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "my sec");
        form = tester.newFormTester("panelContent:formChange");
        form.setValue("txtURL", "mysec2");
        form.submit("btChange");
        NodeIterator it = root.getNode("sections").getNodes();
        // Skipping to the last child checks that 2nd, added last, is still last after my sec
        // changes only its URL, so my sec was not moved to the end.
        it.skip(it.getSize() - 1);
        assertEquals("2nd", it.nextNode().getName());
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "my sec");
        form = tester.newFormTester("panelContent:formChange");
        form.setValue("txtName", "my sec 2");
        form.submit("btChange");
        // The rename must also rename the user's copy.
        assertTrue(root.hasNode("users/admin/edit/my sec 2"));
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "2nd");
        tester.newFormTester("panelContent:formDelete").submit("btDelete");
        // Both the section and the user's copy must be gone after the delete.
        assertFalse(root.hasNode("sections/2nd") || root.hasNode("users/admin/edit/2nd"));
    }

    /**
     * After a backup is imported the user is signed out and sent to the main page.
     */
    public void testImportEndsOnMainPage() {
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "Backup");
        FormTester form = tester.newFormTester("panelContent:formImport");
        // The fixture path is relative, so the test must run from the project root.
        form.setFile("fileImport", new org.apache.wicket.util.file.File("./src/test/test_cms.zip"), "application/zip");
        form.submit("btImport");
        // The import asks for confirmation in a MessageBox; answering yes goes through with it.
        tester.assertRenderedPage(MessageBox.class);
        tester.newFormTester("form").submit("buttons:btYes");
        tester.assertRenderedPage(ContentView.class);
        assertFalse(((PellarelCMSSession) tester.getWicketSession()).isSignedIn());
    }

    /**
     * An import that fails part way leaves the repository as it was, also after a later save, and closes the archive.
     */
    public void testFailedImportKeepsRepository() throws Exception {
        // Copies every entry of the fixture into a new archive but replaces sections.xml with an
        // unfinished XML start, so that entry cannot be parsed.
        File broken = File.createTempFile("broken_cms", ".zip");
        ZipFile source = new ZipFile("./src/test/test_cms.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(broken));
        for (ZipEntry entry : Collections.list(source.entries())) {
            out.putNextEntry(new ZipEntry(entry.getName()));
            out.write("sections.xml".equals(entry.getName()) ? "<sv:node".getBytes() : IOUtils.toByteArray(source.getInputStream(entry)));
        }
        out.close();
        source.close();
        PellarelCMSSession session = (PellarelCMSSession) tester.getWicketSession();
        // importCMSFromFile reports the failure by returning false.
        assertFalse(BackupManager.importCMSFromFile(broken, session));
        // The save would persist any changes left pending in the session, so the check after it
        // shows that none were left.
        session.getJcrSession().save();
        assertTrue(session.getJcrRootNode().hasNode("sections/EN_Welcome"));
        // /proc/self/fd lists this process's open descriptors, a Linux path. None of them may
        // resolve to the broken archive, which shows that the import closed it.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(broken.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
        broken.delete();
    }
}
