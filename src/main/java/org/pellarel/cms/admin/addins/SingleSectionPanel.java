/*
 * Edits one section node under /sections: its name and cms:url, its deletion and its place among
 * its siblings. theSection holds the current section name and is read by each handler; a
 * successful rename rewrites it so later submits address the renamed node. The change handler
 * checks the new URL and name for clashes, renames through the workspace, and then moves each
 * user's edit and publish child named after the section. Reordering swaps the section with a
 * neighbour by orderBefore, and the handlers then refresh the parent AdminPage.
 */
package org.pellarel.cms.admin.addins;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;
import javax.jcr.query.QueryResult;

import org.apache.jackrabbit.util.ISO9075;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.pellarel.cms.admin.AdminPage;
import org.pellarel.cms.login.PellarelCMSSession;

public class SingleSectionPanel extends AddInPanel {

    private Form formDelete;
    private Button btDelete;
    private Form formOrder;
    private Form formChange;
    private TextField<String> txtURL;
    private TextField<String> txtName;
    /**
     * Name of the edited section, which is also its node name under /sections.
     */
    private String theSection;
    private AdminPage theParent;

    public SingleSectionPanel(String id, String section, AdminPage parent) {
        super(id);
        theSection = section;
        theParent = parent;

        // panel to change URL and Title
        formChange = new Form("formChange");

        txtURL = new TextField<String>("txtURL", new Model<String>(""));
        txtName = new TextField<String>("txtName", new Model<String>(""));

        Button btChange = new Button("btChange", new ResourceModel("change")) {

            @Override
            public void onSubmit() {
                try {
                    // An empty field yields null; it is treated as an empty URL.
                    final String url = txtURL.getModelObject() == null ? "" : txtURL.getModelObject();
                    final String name = txtName.getModelObject();
                    final PellarelCMSSession gs = ((PellarelCMSSession) getSession());

                    javax.jcr.Node rootNode = gs.getJcrRootNode();
                    javax.jcr.Session session = gs.getJcrSession();

                    javax.jcr.Node sectionsNode = rootNode.getNode("sections");

                    // The stored URL is read first so the uniqueness query runs only on a real
                    // change; otherwise the section would clash with its own URL.
                    String oldURL = sectionsNode.getNode(theSection).getProperty("cms:url").getString();
                    boolean canBeUpdated = true;

                    if (!oldURL.equals(url)) {
                        // the url has changed => assure is unique

                        // quotes are doubled so the url stays inside the XPath string literal
                        QueryResult r = gs.getQueryManager().createQuery(
                                new StringBuilder("/jcr:root/sections/*[@cms:url = '").
                                append(url.replace("'", "''")).
                                append("']").toString(),
                                Query.XPATH).execute();

                        if (r.getNodes().hasNext()) {
                            canBeUpdated = false;
                        }
                    }
                    // Likewise the name clash is checked only for a rename, since the section
                    // itself always has its current name.
                    if (!theSection.equals(name)) {
                        if (sectionsNode.hasNode(name)) {
                            canBeUpdated = false;
                        }
                    }

                    if (canBeUpdated) {
                        // Workspace.move writes straight to the workspace, so no separate save is
                        // needed for the rename. An unchanged name is not moved: a move to the same
                        // path would put the section last.
                        if (!theSection.equals(name)) {
                            session.getWorkspace().move(new StringBuilder("/sections/").append(theSection).toString(),
                                    new StringBuilder("/sections/").append(name).toString());
                        }

                        // After a rename this finds the moved node under its new name; without one
                        // it is the same node as before.
                        javax.jcr.Node newNode = sectionsNode.getNode(name);
                        newNode.setProperty("cms:url", url == null ? "" : url);
                        newNode.save();

                        if (!theSection.equals(name)) {
                            // now update all the references to section
                            QueryManager qm = session.getWorkspace().getQueryManager();

                            // check the edit nodes
                            QueryResult rEdit = qm.createQuery("/jcr:root/users/*/edit/" + ISO9075.encode(theSection), Query.XPATH).execute();

                            NodeIterator it = rEdit.getNodes();
                            while (it.hasNext()) {
                                javax.jcr.Node n = it.nextNode();
                                // Each user node keeps its parent and takes the new section name;
                                // the move is written directly, like the section rename.
                                session.getWorkspace().move(n.getPath(), new StringBuilder(n.getParent().getPath()).append("/").append(name).toString());
                            }

                            // check the publish nodes
                            QueryResult rPublish = qm.createQuery("/jcr:root/users/*/publish/" + ISO9075.encode(theSection), Query.XPATH).execute();

                            it = rPublish.getNodes();
                            while (it.hasNext()) {
                                javax.jcr.Node n = it.nextNode();
                                session.getWorkspace().move(n.getPath(), new StringBuilder(n.getParent().getPath()).append("/").append(name).toString());
                            }
                        }

                        // Updated only after every move succeeded, so an exception part way leaves
                        // the old name for the refresh below.
                        theSection = name;
                    } else {
                        // A clashing name or URL changes nothing; the message does not say which
                        // clashed.
                        error(getString("alreadyexists"));
                    }

                    // Runs after success and after a clash alike: it reloads the fields from the
                    // repository, and the parent then selects the node from getSectionNode and
                    // refreshes.
                    updateDataAndView();
                    theParent.setSelectedNode(theParent.getSectionNode());
                    theParent.updateDataAndView();
                } catch (RepositoryException ex) {
                    Logger.getLogger(SingleSectionPanel.class.getName()).log(Level.SEVERE, null, ex);
                    error(getString("jcrerror"));
                }
            }
        };

        formChange.add(btChange);
        formChange.add(txtName);
        formChange.add(txtURL);

        add(formChange);
        updateDataAndView();
        // -- panel to change URL and title


        // delete section section
        formDelete = new Form("formDelete");
        btDelete = new Button("btDelete", new ResourceModel("deleteSection")) {

            @Override
            public void onSubmit() {
                try {
                    PellarelCMSSession session = (PellarelCMSSession) getSession();
                    // remove nodes in sections
                    QueryManager qm = session.getJcrSession().getWorkspace().getQueryManager();
                    // Each user's edit and publish entries for this section are removed before the
                    // section itself.
                    QueryResult rEdit = qm.createQuery("/jcr:root/users/*/edit/" + ISO9075.encode(theSection), Query.XPATH).execute();
                    NodeIterator it = rEdit.getNodes();
                    while (it.hasNext()) {
                        javax.jcr.Node n = it.nextNode();
                        // Removals stay pending in the session until the single save below.
                        n.remove();
                    }

                    QueryResult rPublish = qm.createQuery("/jcr:root/users/*/publish/" + ISO9075.encode(theSection), Query.XPATH).execute();
                    it = rPublish.getNodes();
                    while (it.hasNext()) {
                        javax.jcr.Node n = it.nextNode();
                        n.remove();
                    }

                    javax.jcr.Node sectionsNode = session.getJcrRootNode().getNode("sections");
                    sectionsNode.getNode(theSection).remove();
                    // One save persists the removed user nodes and the removed section together.
                    session.getJcrSession().save();
                    // The deleted section can no longer be selected, so the selection is cleared.
                    theParent.setSelectedNode(null);
                    theParent.updateDataAndView();

                } catch (RepositoryException ex) {
                    Logger.getLogger(SingleSectionPanel.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                    error(getString("jcrerror"));
                }
            }
        };

        formDelete.add(btDelete);

        add(formDelete);
        // -- delete section

        // order
        formOrder = new Form("formOrder");

        AjaxFallbackButton btUp = new AjaxFallbackButton("btUp", formOrder) {

            @Override
            protected void onSubmit(AjaxRequestTarget target, Form form) {
                sectionUp();
                // target is null when the submit came as a plain request; the whole page then
                // renders, so only the Ajax path picks components to repaint.
                if (target != null) {
                    target.addComponent(theParent.getTreeNav());
                    target.addComponent(feedback);
                }
            }
        };

        btUp.setModel(new ResourceModel("up"));
        formOrder.add(btUp);

        AjaxFallbackButton btDown = new AjaxFallbackButton("btDown", formOrder) {

            @Override
            protected void onSubmit(AjaxRequestTarget target, Form form) {
                sectionDown();
                if (target != null) {
                    target.addComponent(theParent.getTreeNav());
                    target.addComponent(feedback);
                }
            }
        };

        btDown.setModel(new ResourceModel("down"));
        formOrder.add(btDown);

        add(formOrder);
        // -- order

    }

    /**
     * Moves the section one place earlier by ordering it before its predecessor. With A, B, C and
     * theSection C, lastNode is B and orderBefore(C, B) gives A, C, B. The first section has no
     * predecessor and is left alone; a name that is not found changes nothing. The tree model is
     * refreshed in every case that gets past the null check.
     */
    private void sectionUp() {
        try {
            if (theSection == null) {
                return;
            }

            javax.jcr.Node sNode = ((PellarelCMSSession) getSession()).getJcrRootNode().getNode("sections");
            NodeIterator it = sNode.getNodes();
            javax.jcr.Node lastNode = null;
            while (it.hasNext()) {
                javax.jcr.Node c = it.nextNode();
                if (c.getName().equals(theSection)) {
                    if (lastNode != null) {
                        sNode.orderBefore(theSection, lastNode.getName());
                        sNode.save();
                    }
                    break;
                }
                lastNode = c;
            }

            theParent.updateTreeModel(null, theSection);

        } catch (RepositoryException ex) {
            Logger.getLogger(SingleSectionPanel.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
    }

    /**
     * Moves the section one place later by ordering its next sibling before it. With A, B, C and
     * theSection A, orderBefore(B, A) gives B, A, C. The last section has no next sibling and is
     * left alone.
     */
    private void sectionDown() {
        try {
            if (theSection == null) {
                return;
            }

            javax.jcr.Node sNode = ((PellarelCMSSession) getSession()).getJcrRootNode().getNode("sections");
            NodeIterator it = sNode.getNodes();
            while (it.hasNext()) {
                javax.jcr.Node c = it.nextNode();
                if (c.getName().equals(theSection)) {
                    if (it.hasNext()) {
                        // The iterator has just returned the section, so nextNode here is its
                        // immediate follower.
                        sNode.orderBefore(it.nextNode().getName(), theSection);
                        sNode.save();
                    }
                    break;
                }
            }

            theParent.updateTreeModel(null, theSection);
        } catch (RepositoryException ex) {
            Logger.getLogger(SingleSectionPanel.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
    }

    /**
     * Reloads the title and both fields from the repository using theSection. It must run after
     * txtName and txtURL exist, which is why the constructor calls it only after creating them. A
     * repository failure is only logged: the fields keep their previous values and no message is
     * shown.
     */
    private void updateDataAndView() {
        try {
            // The section name fills the first parameter of the title resource text.
            StringResourceModel rm = new StringResourceModel("title", this, new Model(""), new Object[]{theSection});
            lblTitle.setDefaultModel(rm);
            javax.jcr.Node s = ((PellarelCMSSession) getSession()).getJcrRootNode().getNode("sections").getNode(theSection);
            txtName.setModelObject(theSection);
            txtURL.setModelObject(s.getProperty("cms:url").getString());
        } catch (RepositoryException ex) {
            Logger.getLogger(SingleSectionPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
