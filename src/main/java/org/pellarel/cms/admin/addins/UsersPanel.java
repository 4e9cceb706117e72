/*
 * Manages the users stored under the users node of the repository. A list shows each user with the
 * admin flag and section rights and offers a delete link per user. A form writes a user with the
 * chosen rights. Every list of names, both the users and the section choices, comes from
 * childNames, a model that reads the child names of a path again on each request. The panel
 * reports through its own info and error messages, which the admin page's feedback filter leaves
 * to the add-in.
 */
package org.pellarel.cms.admin.addins;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.pellarel.cms.helper.Crypto;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * Admin add-in for the users: lists them with their rights, deletes one, and saves one with a password, its admin
 * flag and the sections it may edit and publish. Each user is /users/&lt;name&gt; with the property passwordhash, the
 * boolean isadmin and the child nodes edit and publish, which hold one child per section name.
 */
public class UsersPanel extends AddInPanel {

    private TextField<String> txtName;
    private PasswordTextField txtPassword;
    private CheckBox chkAdmin;
    private CheckBoxMultipleChoice<String> chkEdit;
    private CheckBoxMultipleChoice<String> chkPublish;

    public UsersPanel(String id) {
        super(id);

        // The list model is read anew each request, so saved or deleted users appear on the next
        // render.
        add(new ListView<String>("lsvUsers", childNames("users")) {

            @Override
            protected void populateItem(final ListItem<String> item) {
                // Paths here are relative to the root node, with no leading slash.
                String path = "users/" + item.getModelObject();
                boolean isAdmin = false;
                try {
                    // A user whose isadmin property cannot be read has the error logged and is
                    // listed as not admin.
                    isAdmin = getRoot().getNode(path).getProperty("isadmin").getBoolean();
                } catch (RepositoryException ex) {
                    Logger.getLogger(UsersPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
                item.add(new Label("lblName", item.getModelObject()));
                item.add(new Label("lblAdmin", new ResourceModel(isAdmin ? "yes" : "no")));
                // The label is the list's toString form, for example [news, about], or [] when the
                // user has no rights there.
                item.add(new Label("lblEdit", childNames(path + "/edit").getObject().toString()));
                item.add(new Label("lblPublish", childNames(path + "/publish").getObject().toString()));
                item.add(new Link("lnkDelete") {

                    @Override
                    public void onClick() {
                        deleteUser(item.getModelObject());
                    }
                });
            }
        });

        Form formUser = new Form("formUser");
        add(formUser);
        txtName = new TextField<String>("txtName", new Model<String>(""));
        // An empty name fails validation, so onSubmit and saveUser are not called.
        txtName.setRequired(true);
        txtPassword = new PasswordTextField("txtPassword", new Model<String>(""));
        chkAdmin = new CheckBox("chkAdmin", new Model<Boolean>(false));
        // Both choice lists offer the current section names. The selection is held in a fresh
        // ArrayList, so the form starts with nothing checked rather than with an existing user's
        // rights.
        chkEdit = new CheckBoxMultipleChoice<String>("chkEdit", new Model<ArrayList<String>>(new ArrayList<String>()), childNames("sections"));
        chkPublish = new CheckBoxMultipleChoice<String>("chkPublish", new Model<ArrayList<String>>(new ArrayList<String>()), childNames("sections"));
        formUser.add(txtName);
        formUser.add(txtPassword);
        formUser.add(chkAdmin);
        formUser.add(chkEdit);
        formUser.add(chkPublish);
        formUser.add(new Button("btSave", new ResourceModel("save")) {

            @Override
            public void onSubmit() {
                saveUser();
            }
        });
    }

    private Node getRoot() throws RepositoryException {
        return ((PellarelCMSSession) getSession()).getJcrRootNode();
    }

    /**
     * @param path a path below the root node
     * @return a model of the names of the node's children, read on each request
     */
    private IModel<List<String>> childNames(final String path) {
        // load runs on first use within a request, and the result is kept until the model is
        // detached at the end of it. A repository error is logged and yields the names read so
        // far, possibly none.
        return new LoadableDetachableModel<List<String>>() {

            @Override
            protected List<String> load() {
                List<String> result = new ArrayList<String>();
                try {
                    for (NodeIterator it = getRoot().getNode(path).getNodes(); it.hasNext();) {
                        result.add(it.nextNode().getName());
                    }
                } catch (RepositoryException ex) {
                    Logger.getLogger(UsersPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
                return result;
            }
        };
    }

    /**
     * Writes the user anew, replacing an existing user of that name. Slashes are stripped from the name as the
     * sign-in does.
     */
    private void saveUser() {
        String name = txtName.getModelObject().replaceAll("/", "");
        try {
            Node users = getRoot().getNode("users");
            // Removing the old node first drops its edit and publish children, so the new rights
            // replace the old ones instead of being merged with them.
            if (users.hasNode(name)) {
                users.getNode(name).remove();
            }
            Node user = users.addNode(name);
            // Only the result of Crypto.calculateSHAHash of the entered password is stored.
            user.setProperty("passwordhash", Crypto.calculateSHAHash(txtPassword.getModelObject()));
            user.setProperty("isadmin", chkAdmin.getModelObject());
            Node edit = user.addNode("edit");
            // Each checked section becomes an empty child named after it; the existence of that
            // node is the right itself.
            for (String s : chkEdit.getModelObject()) {
                edit.addNode(s);
            }
            Node publish = user.addNode("publish");
            for (String s : chkPublish.getModelObject()) {
                publish.addNode(s);
            }
            // Saving the users node persists the removal and every node and property added beneath
            // it in one step.
            users.save();
            info(getString("usersaved"));
        } catch (Exception ex) {
            Logger.getLogger(UsersPanel.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
    }

    private void deleteUser(String name) {
        try {
            Node users = getRoot().getNode("users");
            users.getNode(name).remove();
            // After the removal is persisted, detaching the list model discards its cached names,
            // so the list rendered in this request no longer shows the deleted user.
            users.save();
            get("lsvUsers").getDefaultModel().detach();
        } catch (RepositoryException ex) {
            Logger.getLogger(UsersPanel.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
    }
}
