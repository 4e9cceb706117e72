/*
 * Exercises EditDataManager's page operations against the shared CMS test application. Each test
 * runs between setUp, which signs the wicket session in as admin, and tearDown, which signs it
 * out. The tests add pages under the EN_Welcome section, delete them again, and check the line one
 * deletion writes to the action log file.
 */
package org.pellarel.cms.jcr;

import java.io.File;
import java.nio.file.Files;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;

import junit.framework.TestCase;

import org.apache.wicket.util.tester.WicketTester;
import org.pellarel.cms.PellarelCMSTester;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * testsuite for EditDataManager
 */
public class EditDataManagerTest extends TestCase {

    private WicketTester tester;
    private PellarelCMSSession session;

    public EditDataManagerTest(String testName) {
        super(testName);
        // The tester and its session come from a singleton, so every test instance works on the
        // same wicket session.
        tester = PellarelCMSTester.getSingletonTester();
        session = (PellarelCMSSession) tester.getWicketSession();
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        session.authenticate("admin", "rfvtgb");
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        session.signOut();
    }

    /**
     * tests adding and deleting pages with EditDataManager
     */
    public void testAddAndDeletePage() {
        try {
            Node parent = session.getJcrRootNode()
                    .getNode("sections/EN_Welcome/");
            System.out.println("adding first");
            Node first = EditDataManager.addNewPage("first", parent, session);
            assertNotNull(first);
            System.out.println("adding second");
            Node second = EditDataManager.addNewPage("second", parent, session);
            assertNotNull(second);
            System.out.println("adding third");
            Node third = EditDataManager.addNewPage("third", parent, session);
            assertNotNull(third);
            System.out.println("adding existent");
            // addNewPage scans the parent's children, meets the existing "second", reports an
            // error on the session and returns null instead of adding a node.
            Node existing = EditDataManager.addNewPage("second", parent, session);
            assertNull(existing);
            
            System.out.println("delete first");
            // deletePage also returns true when it refuses a section, a page with sub pages or a
            // page with content, so true here means only that the input was not null and no
            // repository error occurred.
            boolean success = EditDataManager.deletePage(first, session);
            assertTrue(success);
            System.out.println("delete second");
            success = EditDataManager.deletePage(second, session);
            assertTrue(success);
            System.out.println("delete third");
            success = EditDataManager.deletePage(third, session);
            assertTrue(success);
        } catch (PathNotFoundException ex) {
            ex.printStackTrace();
            fail("Path was not found : " + ex.getMessage());
        } catch (RepositoryException ex) {
            ex.printStackTrace();
            fail("RepositoryException was thrown: " + ex.getMessage());
        }
    }

    /**
     * The action logger is looked up by name on each action, so its file handler must outlive a garbage collection.
     */
    public void testActionReachesLogFileAfterGarbageCollection() throws Exception {
        Node page = EditDataManager.addNewPage("logged", session.getJcrRootNode().getNode("sections/EN_Welcome"), session);
        System.gc();
        EditDataManager.deletePage(page, session);
        // The file is read relative to the working directory; deletePage builds the expected line
        // from the user name and the page's full path, here /sections/EN_Welcome/logged.
        String log = new String(Files.readAllBytes(new File("./src/test/webapp/WEB-INF/log/action.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("DELETE ACTION: user \"admin\" deleted page /sections/EN_Welcome/logged"));
    }
}
