/*
 * Drives PublisherPage through a shared Wicket tester with a logged-in session: each test adds a
 * resource draft or disturbs the repository, then checks what the page lists or reports. setUp
 * opens the page and logs in, and tearDown logs out through the page's logout link, so every test
 * starts and ends signed out. Tests that add a draft reject or delete it again because the single
 * shared repository keeps state between tests.
 */
package org.pellarel.cms.publisher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;

import junit.framework.TestCase;

import org.apache.wicket.markup.html.pages.RedirectPage;
import org.apache.wicket.util.tester.WicketTester;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.PellarelCMSTester;
import org.pellarel.cms.eventhandler.CMSEventListener;
import org.pellarel.cms.eventhandler.EventManager;
import org.pellarel.cms.eventhandler.OnPublishResourceEvent;
import org.pellarel.cms.jcr.EditDataManager;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * Tests for {@link PublisherPage}.
 * 
 */
public class PublisherPageTest extends TestCase {

	private PellarelCMSSession session;
	/**
	 * One tester instance for all tests, so application, session and repository state carry over
	 * from test to test.
	 */
	private WicketTester tester = PellarelCMSTester.getSingletonTester();

	public PublisherPageTest(String testName) {
		super(testName);
		// Fetched once per test instance; the same session object is used to add drafts directly
		// through EditDataManager.
		session = (PellarelCMSSession) tester.getWicketSession();
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Opening the page first and asserting it rendered after login checks that the page
		// demands a login and returns to itself afterwards.
		tester.startPage(PublisherPage.class);
		PellarelCMSTester.performLogin(tester);
		tester.assertRenderedPage(PublisherPage.class);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		// at least do a logout after every test
		tester.clickLink("lnkLogout", true);
		// Logout ends in a redirect to the home page, which the tester sees as a RedirectPage.
		tester.assertRenderedPage(RedirectPage.class);
	}

	public void testLoginEnforced() {
		System.out.println("check login enforced");
		System.out.println("this test is only enforced by the setUp() method");
	}

	public void testResourceAddingWithLogout() throws RepositoryException, FileNotFoundException {

		// The draft is added directly with this session's rights, not through the editor pages.
		session.authenticate("admin", "rfvtgb");
		
		File testFile = new File("./src/test/testresource.txt");

		Node parent = session.getJcrRootNode().getNode("sections/" + "EN_Screenshots/");
		// save the new resource:
		EditDataManager.addResource(new FileInputStream(testFile), testFile.length(), testFile.getName(), "text/plain", parent, session);

		System.out.println("logout");
		tester.clickLink("lnkLogout", true);
		tester.assertRenderedPage(RedirectPage.class);

		System.out.println("login");
		tester.startPage(PublisherPage.class);
		PellarelCMSTester.performLogin(tester);

		System.out.println("test if the resource is listed");
		tester.startPage(PublisherPage.class);
		// Resource rows show the full path, unlike page rows, and row 0 is expected because no
		// other resource drafts should be left over.
		tester.assertLabel("lsvPublishResources:0:lblPath", "sections/" + "EN_Screenshots/" + testFile.getName());
		System.out.println("reject the change");
		// Rejecting removes the draft so later tests again find an empty resource list.
		tester.clickLink("lsvPublishResources:0:lnkReject");
		tester.assertNoErrorMessage();
	}

	public void testResourceVisible() throws PathNotFoundException, FileNotFoundException, RepositoryException {

		session.authenticate("admin", "rfvtgb");
		
		File testFile = new File("./src/test/testresource.txt");

		Node parent = session.getJcrRootNode().getNode("sections/" + "EN_Screenshots/");

		// save the new resource:
		EditDataManager.addResource(new FileInputStream(testFile), testFile.length(), testFile.getName(), "text/plain", parent, session);
		
		System.out.println("logout and login as \"superuser\"");
		tester.clickLink("lnkLogout", true);
		tester.assertRenderedPage(RedirectPage.class);
		tester.startPage(PublisherPage.class);
		// Passes only if superuser's publish node also holds EN_Screenshots, since drafts are
		// filtered by the publisher's sections.
		PellarelCMSTester.performLogin(tester, "superuser", "rfvtgb");
		tester.assertRenderedPage(PublisherPage.class);

		System.out.println("test if the resource is listed");
		tester.assertLabel("lsvPublishResources:0:lblPath", "sections/" + "EN_Screenshots/" + testFile.getName());
		System.out.println("reject the change");
		tester.clickLink("lsvPublishResources:0:lnkReject");
		tester.assertNoErrorMessage();
		
	}

	/**
	 * Accepting a resource draft moves it to its place and tells the listeners.
	 */
	public void testResourceAccepted() throws RepositoryException, FileNotFoundException {

		session.authenticate("admin", "rfvtgb");

		File testFile = new File("./src/test/testresource.txt");
		Node parent = session.getJcrRootNode().getNode("sections/" + "EN_Screenshots/");
		EditDataManager.addResource(new FileInputStream(testFile), testFile.length(), testFile.getName(), "text/plain", parent, session);

		final List<String> paths = new ArrayList<String>();
		// Collects the node path of each publish-resource event raised while the accept link runs.
		CMSEventListener<OnPublishResourceEvent> listener = new CMSEventListener<OnPublishResourceEvent>() {

			@Override
			public void handleEvent(OnPublishResourceEvent event) {
				paths.add(event.getAbsoluteNodePath());
			}
		};
		EventManager events = ((PellarelCMS) tester.getApplication()).getEventManager();
		events.addListener(listener);
		tester.startPage(PublisherPage.class);
		tester.clickLink("lsvPublishResources:0:lnkAccept");
		// Removed before the assertion so later tests' publishing is not recorded in this list.
		events.removeListener(listener);
		// Exactly one event with this path is expected; the list's toString gives the bracketed
		// form.
		assertEquals("[sections/EN_Screenshots/" + testFile.getName() + "]", paths.toString());
		// the published resource is removed again, so the other tests find no leftover
		assertTrue(EditDataManager.deleteResource(parent.getNode(testFile.getName()), session));
	}

	/**
	 * A repository error while the drafts are read shows on the page instead of breaking it.
	 */
	public void testDraftsReadErrorShown() throws RepositoryException {
		PellarelCMSSession s = (PellarelCMSSession) tester.getWicketSession();
		// The removal is never saved, so only this session sees the drafts node missing while the
		// page constructor reads it.
		s.getJcrRootNode().getNode("drafts").remove();
		try {
			tester.startPage(PublisherPage.class);
		} finally {
			// Discards the unsaved removal so later tests find the drafts node again, even if
			// opening the page failed.
			s.getJcrSession().refresh(false);
		}
		tester.assertRenderedPage(PublisherPage.class);
		// The constructor's outer catch should add exactly one error message while the page still
		// renders.
		tester.assertErrorMessages(new String[] {"The repository reported an error."});
	}
}
