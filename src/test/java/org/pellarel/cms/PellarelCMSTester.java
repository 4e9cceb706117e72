package org.pellarel.cms;

import java.io.File;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.pellarel.cms.jcr.BackupManager;
import org.pellarel.cms.login.CommonLoginPage;
import org.pellarel.cms.login.PellarelCMSSession;

public class PellarelCMSTester extends WicketTester {

    private static PellarelCMSTester singletonTester;

    public PellarelCMSTester() {
        // A minimal anonymous subclass using the default configuration, with the web root under
        // src/test/webapp.
        super(new PellarelCMS() {
            @Override
            public DefaultConfiguration createNewConfiguration() {
                return new DefaultConfiguration();
            }
        }, new File("./src/test/webapp/").getAbsolutePath());
        PellarelCMSSession session = (PellarelCMSSession) getWicketSession();
            // Signs in only when the session does not report a first runtime, then imports the
            // test data archive. The tester ends signed out, so tests must log in themselves.
            if (!session.isFirstRuntime()) {
                session.signIn("admin", "rfvtgb");
            }
            // load test data into the repository ...
            BackupManager.importCMSFromFile(new File("./src/test/test_cms.zip"), session);
            session.signOut();
    }

    public static PellarelCMSTester getSingletonTester() {
        // Lazily created and not synchronized; the whole application and repository are built only
        // once per JVM.
        if (singletonTester == null) {
            singletonTester = new PellarelCMSTester();
        }
        return singletonTester;
    }

    /**
     * Creates the FormTester for handling the login and executes it
     * @param tester the WicketTester
     * @param username the username to use
     * @param password the password to use
     */
    public static void performLogin(WicketTester tester, String username, String password) {
        tester.assertRenderedPage(CommonLoginPage.class);
        // The component path must match the form on CommonLoginPage, which has to be the rendered
        // page, as checked just above.
        FormTester formTester = tester.newFormTester("signInPanel:signInForm");
        formTester.setValue("username", username);
        formTester.setValue("password", password);
        formTester.submit();
    }

    /**
     * Performs a login with the default user "admin" and password "rfvtgb"
     * @param tester the WicketTester
     */
    public static void performLogin(WicketTester tester) {
        // login as admin
        performLogin(tester, "admin", "rfvtgb");
    }

    /**
     * Clicks the node of a tree on the last rendered page that shows the given text
     * @param tester the WicketTester
     * @param treePath the path of the tree
     * @param text the node's text
     */
    public static void clickTreeNode(WicketTester tester, String treePath, final String text) {
        MarkupContainer tree = (MarkupContainer) tester.getComponentFromLastRenderedPage(treePath);
        Component label = (Component) tree.visitChildren(Label.class, new Component.IVisitor<Component>() {

            public Object component(Component c) {
                return text.equals(c.getDefaultModelObjectAsString()) ? c : CONTINUE_TRAVERSAL;
            }
        });
        tester.clickLink(label.getParent().getPageRelativePath());
    }
}
