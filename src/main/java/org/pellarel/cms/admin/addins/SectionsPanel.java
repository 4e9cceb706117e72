/*
 * Adds a new section node under /sections from a name and an optional URL typed into a form. On
 * submit the section is rejected when a child with that name already exists, or when any section
 * already has the same cms:url. Otherwise a cms:section node is created with the URL, saved, and
 * the parent AdminPage is told to refresh. An empty URL is stored and checked like any other
 * value, so only one section can have it.
 */
package org.pellarel.cms.admin.addins;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.RepositoryException;
import javax.jcr.query.Query;
import javax.jcr.query.QueryResult;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.pellarel.cms.admin.AdminPage;
import org.pellarel.cms.login.PellarelCMSSession;

public class SectionsPanel extends AddInPanel {

    private Form formNewSection;
    private TextField<String> txtURL;
    private TextField<String> txtName;
    private Button btAddSection;
    private AdminPage theParent;

    public SectionsPanel(String id, AdminPage parent) {
        super(id);
        theParent = parent;

        formNewSection = new Form("formNewSection");
        add(formNewSection);

        txtURL = new TextField<String>("txtURL", new Model<String>(""));
        txtName = new TextField<String>("txtName", new Model<String>(""));

        txtURL.setRequired(false);
        // The name becomes the node name, so it must be given; the URL may be left empty.
        txtName.setRequired(true);

        formNewSection.add(txtURL);
        formNewSection.add(txtName);

        btAddSection = new Button("btAddSection", new ResourceModel("addsection")) {

            @Override
            public void onSubmit() {
                addNewSection();
            }
        };

        formNewSection.add(btAddSection);
    }

    private void addNewSection() {
        try {
            String url = txtURL.getModelObject();
            if (url == null) {
                // An empty field yields null here; it is normalised so it can be both queried and
                // stored.
                url = "";
            }
            String name = txtName.getModelObject();
            PellarelCMSSession session = (PellarelCMSSession) getSession();

            javax.jcr.Node sectionsNode = session.getJcrRootNode().getNode("sections");

            // quotes are doubled so the url stays inside the XPath string literal
            QueryResult r = session.getQueryManager().createQuery(
                    new StringBuilder("/jcr:root/sections/*[@cms:url = '").
                    append(url.replace("'", "''")).
                    append("']").toString(),
                    Query.XPATH).execute();

            // Both the name and the URL must be unique among sections; either clash stops the add
            // before anything is written.
            if (sectionsNode.hasNode(name) || r.getNodes().hasNext()) {
                error(getString("sectionexists"));
                return;
            }

            javax.jcr.Node section = sectionsNode.addNode(name, "cms:section");
            section.setProperty("cms:url", url);
            // Saving the parent persists the new child and its property together.
            sectionsNode.save();
            // The parent refreshes its tree and view so the new section shows up.
            theParent.updateDataAndView();
            info(getString("sectioncreated"));
        } catch (RepositoryException ex) {
            Logger.getLogger(SectionsPanel.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            // Any repository failure, including one from addNode or save, is logged and shown as a
            // generic error.
            error(getString("jcrerror"));
        }
    }
}
