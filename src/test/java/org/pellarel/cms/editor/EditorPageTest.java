/*
 * Exercises the editor end to end through the tester from PellarelCMSTester, and in one test calls
 * the application directly from several threads. tearDown signs out, and each test signs in
 * itself. The tests check the draft-submitted event, publishing, showing the page at its public
 * URL, that concurrent validate and transform calls keep their own results, and that the edit
 * panel is reset between pages.
 */
package org.pellarel.cms.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import junit.framework.TestCase;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.PellarelCMSTester;
import org.pellarel.cms.editor.edit.EditPanel;
import org.pellarel.cms.editor.edit.EditorComponent;
import org.pellarel.cms.eventhandler.CMSEventListener;
import org.pellarel.cms.eventhandler.EventManager;
import org.pellarel.cms.eventhandler.OnDraftSubmittedEvent;
import org.pellarel.cms.jcr.EditDataManager;
import org.pellarel.cms.login.PellarelCMSSession;
import org.pellarel.cms.publisher.PublisherPage;
import org.pellarel.cms.view.ContentView;

/**
 * Tests for {@link EditorPage}.
 */
public class EditorPageTest extends TestCase {

    private WicketTester tester = PellarelCMSTester.getSingletonTester();

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        ((PellarelCMSSession) tester.getWicketSession()).signOut();
    }

    /**
     * An editor adds a page and submits a draft of it, which the publisher then finds and publishes; listeners are told
     * the page's path, and the site shows the page through content.xsl.
     */
    public void testNewPageIsEditedPublishedAndShown() {
        final List<String> paths = new ArrayList<String>();
        // Collects the path of each submitted draft.
        CMSEventListener<OnDraftSubmittedEvent> listener = new CMSEventListener<OnDraftSubmittedEvent>() {

            @Override
            public void handleEvent(OnDraftSubmittedEvent event) {
                paths.add(event.getAbsoluteNodePath());
            }
        };
        EventManager events = ((PellarelCMS) tester.getApplication()).getEventManager();
        events.addListener(listener);

        tester.startPage(EditorPage.class);
        PellarelCMSTester.performLogin(tester);
        tester.assertRenderedPage(EditorPage.class);
        PellarelCMSTester.clickTreeNode(tester, "treeNav", "EN_Welcome");
        FormTester form = tester.newFormTester("formPage");
        form.setValue("txtName", "news");
        form.submit("btAddPage");
        form = tester.newFormTester("panelEdit:formEdit");
        form.setValue("txtTitle", "News");
        // The editor's inner text field is set by its nested path; the content is in the gidootml
        // format.
        form.setValue("pellarelCMSEditorComponent:form:txtEdit", "<gidootml><p>Hello</p></gidootml>");
        // The OK button works by Ajax, so the click is sent as an onclick event and not as a form
        // submit.
        tester.executeAjaxEvent("panelEdit:formEdit:btOk", "onclick");
        // Removed before the asserts, so that a failing assert does not leave the listener on the
        // application.
        events.removeListener(listener);
        tester.assertNoErrorMessage();
        // Exactly one event, carrying the new page's absolute path under sections.
        assertEquals("[/sections/EN_Welcome/news]", paths.toString());
        tester.clickLink("lnkLogout");

        tester.startPage(PublisherPage.class);
        PellarelCMSTester.performLogin(tester);
        // Row 0 of the publish list must be the new draft, shown by its path relative to sections.
        tester.assertLabel("lsvPublishPages:0:lblPath", "EN_Welcome/news");
        tester.clickLink("lsvPublishPages:0:lnkAccept");
        tester.clickLink("lnkLogout");

        // A raw request for the page's URL runs a full request cycle without signing in, as a
        // visitor would.
        tester.setupRequestAndResponse();
        tester.getServletRequest().setURL("cms/news/");
        tester.processRequestCycle();
        tester.assertRenderedPage(ContentView.class);
        tester.assertLabel("title", "News");
        // The gidootml root becomes a content div, and the markup inside it passes through
        // unchanged.
        tester.assertContains("<div class=\"content\"><p>Hello</p></div>");
    }

    /**
     * Requests that validate and transform content at the same time each get their own result.
     */
    public void testConcurrentValidationAndTransform() throws Exception {
        final PellarelCMS app = (PellarelCMS) tester.getApplication();
        // Four threads each run 300 rounds with their own text, so a validator or transformer
        // shared between threads would mix up results.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
        for (int t = 0; t < 4; t++) {
            final String text = "text" + t;
            results.add(pool.submit(new Callable<Boolean>() {

                public Boolean call() throws Exception {
                    boolean right = true;
                    for (int i = 0; i < 300; i++) {
                        // Valid content must pass, and an unknown element named after the thread's
                        // text must fail.
                        right &= app.validate("<gidootml><p>" + text + "</p></gidootml>", null);
                        right &= !app.validate("<gidootml><" + text + "/></gidootml>", null);
                        // Adding i makes every expected output unique, so a thread that receives
                        // another call's result fails.
                        right &= app.transformContent("<gidootml><p>" + text + i + "</p></gidootml>").equals(
                                "<div class=\"content\"><p>" + text + i + "</p></div>");
                    }
                    return right;
                }
            }));
        }
        for (Future<Boolean> result : results) {
            // get also throws if the task threw, which fails the test.
            assertTrue(result.get());
        }
        pool.shutdown();
    }

    /**
     * A new page shown after a page with a draft gets the editor's default text and an empty title.
     */
    public void testNewPageKeepsNothingOfEarlierPage() throws RepositoryException {
        tester.startPage(EditorPage.class);
        PellarelCMSTester.performLogin(tester);
        PellarelCMSSession session = (PellarelCMSSession) tester.getWicketSession();
        Node welcome = session.getJcrRootNode().getNode("sections/EN_Welcome");
        // A draft on EN_Welcome gives the panel data to carry over; the new page fresh has none.
        EditDataManager.createDraft(welcome, true, "Welcome", "<gidootml><p>Hi</p></gidootml>", session);
        Node fresh = EditDataManager.addNewPage("fresh", welcome, session);
        EditorPage page = (EditorPage) tester.getLastRenderedPage();
        EditPanel panel = (EditPanel) page.get("panelEdit");
        // Showing welcome and then fresh in the same panel checks that fresh's view does not reuse
        // welcome's text or title.
        panel.updateDataAndView(welcome, page);
        panel.updateDataAndView(fresh, page);
        EditorComponent editor = (EditorComponent) panel.get("formEdit:" + EditorComponent.wicketID);
        // The editor's default XML must show, not the welcome draft's content.
        assertEquals(editor.getDefaultXml(), editor.getText());
        assertEquals("", panel.get("formEdit:txtTitle").getDefaultModelObject());
    }
}
