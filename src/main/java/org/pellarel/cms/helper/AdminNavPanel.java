/*
 * Builds the admin, editor and publisher navigation links for a page. Each link sends the user to
 * its page, and the link for the page passed as parentPageClass is disabled. The session's roles
 * decide which links and separator labels are shown. The current session must be a
 * PellarelCMSSession, because the constructor casts to it.
 */
package org.pellarel.cms.helper;

import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.pellarel.cms.admin.AdminPage;
import org.pellarel.cms.editor.EditorPage;
import org.pellarel.cms.login.PellarelCMSSession;
import org.pellarel.cms.publisher.PublisherPage;

public class AdminNavPanel extends Panel {

    public AdminNavPanel(String id, Class parentPageClass) {
        super(id);

        Link lnkAdmin = new Link("lnkAdmin") {

            @Override
            public void onClick() {
                setResponsePage(AdminPage.class);
            }
        };
        add(lnkAdmin);

        Link lnkEdit = new Link("lnkEdit") {

            @Override
            public void onClick() {
                setResponsePage(EditorPage.class);
            }
        };
        add(lnkEdit);

        Link lnkPublish = new Link("lnkPublish") {

            @Override
            public void onClick() {
                setResponsePage(PublisherPage.class);
            }
        };
        add(lnkPublish);

        Label lblSeparator1 = new Label("lblSeparator1", new Model(" | "));
        add(lblSeparator1);

        Label lblSeparator2 = new Label("lblSeparator2", new Model(" | "));
        add(lblSeparator2);

        // Classes are matched by exact identity, so a subclass of one of these pages disables no
        // link; any other class leaves all three links enabled.
        if (parentPageClass == AdminPage.class) {
            lnkAdmin.setEnabled(false);
        } else if (parentPageClass == EditorPage.class) {
            lnkEdit.setEnabled(false);
        } else if (parentPageClass == PublisherPage.class) {
            lnkPublish.setEnabled(false);
        }

        // set visibility
        PellarelCMSSession session = (PellarelCMSSession)getSession();
        Roles r = session.getRoles();

        // Each link is shown exactly when the session holds its matching role, so a user with no
        // role sees none of the three.
        if (r.hasRole("ADMIN")) {
            lnkAdmin.setVisible(true);
        } else {
            lnkAdmin.setVisible(false);
        }
        if (r.hasRole("EDITOR")) {
            lnkEdit.setVisible(true);
        } else {
            lnkEdit.setVisible(false);
        }
        if (r.hasRole("PUBLISHER")) {
            lnkPublish.setVisible(true);
        } else {
            lnkPublish.setVisible(false);
        }

        // set separators
        lblSeparator1.setVisible(false);
        // Both separators start hidden, so a user with one role or none sees no separator; the
        // chain below shows only what a role pair needs.
        lblSeparator2.setVisible(false);

        // All three roles show both separators; otherwise the first matching pair wins. For
        // example, EDITOR with PUBLISHER shows only lblSeparator2, while ADMIN with PUBLISHER
        // reuses lblSeparator1.
        if (r.hasRole("ADMIN") && r.hasRole("EDITOR") &&
                r.hasRole("PUBLISHER")) {
            lblSeparator1.setVisible(true);
            lblSeparator2.setVisible(true);
        } else if (r.hasRole("ADMIN") && r.hasRole("EDITOR")) {
            lblSeparator1.setVisible(true);
        } else if (r.hasRole("EDITOR") && r.hasRole("PUBLISHER")) {
            lblSeparator2.setVisible(true);
        } else if (r.hasRole("ADMIN") && r.hasRole("PUBLISHER")) {
            lblSeparator1.setVisible(true);
        }


    }
}
