/*
 * Web session that ties a signed-in user to a repository session and derives the user's roles from
 * nodes under /users. authenticate checks the password against a stored hash through a short-lived
 * anonymous session and, on success, replaces the held repository session with one opened under
 * the user's own credentials. getJcrSession lazily opens an anonymous session, or a firstUser
 * session while the repository has neither users nor sections, and the other accessors build on
 * it.
 */
package org.pellarel.cms.login;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.LoginException;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.jcr.query.QueryManager;

import org.apache.wicket.Request;
import org.apache.wicket.authentication.AuthenticatedWebSession;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.helper.Crypto;

public class PellarelCMSSession extends AuthenticatedWebSession {

  // Roles
  public static final String ROLE_PUBLISHER = "PUBLISHER";
  public static final String ROLE_EDITOR = "EDITOR";
  // Anonymous access
  public static final String ANONYMOUS = "anonymous";
  public static final SimpleCredentials ANONYMOUS_CREDENTIALS = new SimpleCredentials(
    ANONYMOUS,
    new char[0]);
  /**
   * Stored as an absolute path string rather than as a Node, so it can be resolved again through
   * whatever repository session is current.
   */
  private String lastVisitedFolder;
  private String username;
  /**
   * Transient, so it is not serialized with the web session; getJcrSession opens a new one
   * whenever it is null or no longer live.
   */
  private transient Session jcrSession;

  public PellarelCMSSession(Request req) {
    super(req);
  }

  public boolean authenticate(String username, String password) {
    boolean result = false;
    Session tmpSession = null;
    try {
      // A name such as a/b is checked as the user node ab, and ab is also the name used for the
      // repository login below.
      String usernamedFixed = username.replaceAll("/", ""); // strip slashes so the name is a single node name
      PellarelCMS app = (PellarelCMS) getApplication();
      tmpSession = app.getRepository().login(ANONYMOUS_CREDENTIALS);
      Node usersNode = tmpSession.getRootNode().getNode("users");
      if (usersNode.hasNode(usernamedFixed)) {
        String passwordHash = Crypto.calculateSHAHash(password);
        Node tempUserNode = usersNode.getNode(usernamedFixed);
        // The password is hashed with Crypto.calculateSHAHash and compared as a string with the
        // passwordhash property; a missing property throws and ends in the catch block with false.
        result = passwordHash.equals(tempUserNode.getProperty("passwordhash").getString());
        if (result) {
          if (jcrSession != null) {
            jcrSession.logout();
          }
          this.username = usernamedFixed;
          jcrSession = app.getRepository().login(new SimpleCredentials(
            usernamedFixed,
            password.toCharArray()));
        }
      }
    } catch (Exception ex) {
      // Any failure leaves no repository session held, so the next getJcrSession call opens an
      // anonymous one.
      jcrSession = null;
      result = false;
      Logger.getLogger(PellarelCMSSession.class.getName()).log(
        Level.SEVERE,
        null,
        ex);
    } finally {
      if (tmpSession != null) {
        tmpSession.logout();
      }
    }
    return result;
  }

  @Override
  public void signOut() {
    if (jcrSession != null) {
      jcrSession.logout();
    }
    super.signOut();
  }

  @Override
  protected void finalize() throws Throwable {
    if (jcrSession != null) {
      jcrSession.logout();
    }
    super.finalize();
  }

  public Session getJcrSession() {
    if (jcrSession == null
      || !jcrSession.isLive()) {
      if (jcrSession != null) {
        jcrSession.logout();
      }
      try {
        PellarelCMS app = (PellarelCMS) getApplication();
        if (app != null && app.getRepository() != null) {
          // The anonymous session is assigned before isFirstRuntime runs because isFirstRuntime
          // reaches back into this method through getJcrRootNode; with a live session already set,
          // that inner call returns it instead of logging in again.
          jcrSession = app.getRepository().login(ANONYMOUS_CREDENTIALS);
          if (isFirstRuntime()) {
            jcrSession.logout();
            jcrSession = app.getRepository().login(new SimpleCredentials(
              "firstUser",
              new char[0]));
          }
        }
      } catch (LoginException ex) {
        Logger.getLogger(PellarelCMSSession.class.getName()).log(
          Level.SEVERE,
          null,
          ex);
      } catch (RepositoryException ex) {
        Logger.getLogger(PellarelCMSSession.class.getName()).log(
          Level.SEVERE,
          null,
          ex);
      }
    }
    return jcrSession;
  }

  public Node getJcrRootNode() throws RepositoryException {
    if (getJcrSession() != null) {
      return getJcrSession().getRootNode();
    }
    return null;
  }

  @Override
  public Roles getRoles() {
    // While the repository is empty every caller is treated as admin, so the first user can set up
    // users and sections.
    if (isFirstRuntime()) {
      Roles r = new Roles();
      r.add(Roles.ADMIN);
      return r;
    } else {
      if (isSignedIn()) {
        Roles r = new Roles();
        try {
          // Each role comes from the user node: any child under publish grants PUBLISHER, any
          // child under edit grants EDITOR, and a true isadmin flag grants ADMIN; a missing
          // publish or edit node just leaves that role out.
          Node userInfo = getJcrRootNode().getNode("users").getNode(getUsername());
          try {
            Node publishNode = userInfo.getNode("publish");
            if (publishNode != null && publishNode.getNodes().hasNext()) {
              r.add(ROLE_PUBLISHER);
            }
          } catch (PathNotFoundException e) {
            // empty subtree
          }
          try {
            Node editNode = userInfo.getNode("edit");
            if (editNode != null && editNode.getNodes().hasNext()) {
              r.add(ROLE_EDITOR);
            }
          } catch (PathNotFoundException e) {
            // empty subtree as well
          }
          // Unlike publish and edit, a missing isadmin property is not caught here; the outer
          // handler logs it and the method returns null instead of the roles gathered so far.
          if (userInfo.getProperty("isadmin").getBoolean()) {
            r.add(Roles.ADMIN);
          }
          return r;
        } catch (RepositoryException ex) {
          Logger.getLogger(PellarelCMSSession.class.getName()).log(
            Level.SEVERE,
            null,
            ex);
        }

      }
    }
    return null;
  }

  /**
   * A Pellarel-CMS instance is considered "empty of content" if /users and
   * /sections have no child nodes. In this case the user can login with the username "firstUser" without
   * password to add users to /users (he/she will be admin).
   *
   * @return whether the instance has neither users nor sections
   */
  public boolean isFirstRuntime() {
    try {
      Node rNode = getJcrRootNode();
      if (rNode == null) {
        return false;
      }
      Node users = rNode.getNode("users");
      NodeIterator itUsers = users.getNodes();
      Node sections = rNode.getNode("sections");
      NodeIterator itSections = sections.getNodes();
      if (itUsers.hasNext() || itSections.hasNext()) {
        return false;
      } else {
        return true;
      }
    } catch (RepositoryException ex) {
      Logger.getAnonymousLogger().log(Level.SEVERE, null, ex);
      return false;
    }
  }

  public String getUsername() {
    return username;
  }

  public Node getLastVisitedFolder() {
    Node result = null;
    try {
      // The stored path is absolute, so its leading slash is dropped to resolve it relative to the
      // root; a null path or a node that no longer exists both yield null.
      result = getJcrRootNode().getNode(lastVisitedFolder.substring(1));
    } catch (Exception ex) {
      result = null;
    }
    return result;
  }

  public void setLastVisitedFolder(Node lastVisitedFolder) {
    if (lastVisitedFolder == null) {
      this.lastVisitedFolder = null;
    } else {
      try {
        this.lastVisitedFolder = lastVisitedFolder.getPath();
      } catch (RepositoryException ex) {
        this.lastVisitedFolder = null;
      }
    }
  }

  /*
   * This Method can be used to access the QueryManager of this PellarelCMSSession
   */
  public QueryManager getQueryManager() throws RepositoryException {
    Session s = getJcrSession();
    if (s != null && s.getWorkspace() != null) {
      return s.getWorkspace().getQueryManager();
    } else {
      return null;
    }
  }
}
