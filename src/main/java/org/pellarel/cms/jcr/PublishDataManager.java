/*
 * Moves editorial drafts out of the drafts area: page drafts have their content copied onto the
 * existing published node, resource drafts are moved to their target path, and rejected drafts of
 * either kind are deleted. Each public method returns false on a null argument or a repository
 * failure, and reports failures both to the error log and as a session error message. On success
 * it writes an action-log line and fires the matching event only after the repository save has
 * gone through. Draft node names are turned back into root-relative target paths by
 * Tools.draftName2Path.
 */
package org.pellarel.cms.jcr;

import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.eventhandler.OnPublishPageEvent;
import org.pellarel.cms.eventhandler.OnPublishResourceEvent;
import org.pellarel.cms.eventhandler.OnRejectPageEvent;
import org.pellarel.cms.eventhandler.OnRejectResourceEvent;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * This Class takes page and resource drafts from /drafts and publishes them into /sections or rejects them.
 */
public class PublishDataManager {

  /**
   * Requires that a node already exists at the draft's target path; if it does not, getNode
   * throws, which lands in the catch block and gives false.
   */
  public static boolean publishPageDraft(Node draft, PellarelCMSSession s) {
    if (draft == null || s == null) {
      return false;
    }
    try {
      String path = Tools.draftName2Path(draft.getName());
      Node oldPublished = s.getJcrRootNode().getNode(path);
      // Only an already published node is checked in, so the version history records the outgoing
      // live content before it is overwritten; the checkout right after makes it writable again.
      if (JcrHelper.isPublished(oldPublished)) {
        // keep the current published state as a version
        oldPublished.checkin();
        oldPublished.checkout();
      }
      JcrHelper.copyPageProperties(draft, oldPublished);
      oldPublished.setProperty("cms:publisher", s.getUsername());
      oldPublished.checkout();
      draft.remove();
      // Saving through the root node persists both the copied properties and the draft removal in
      // one save.
      s.getJcrRootNode().save();
      Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                                                "PUBLISH ACTION: user \""
        + s.getUsername() + "\" published "
        + "page "
        + path);
      ((PellarelCMS) s.getApplication()).getEventManager().fireEvent(
        new OnPublishPageEvent(path,
                               s.getUsername()));
      return true;
    } catch (RepositoryException ex) {
      Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
      s.error(getI18N(s).getString("jcrerror"));
      return false;
    }
  }

  public static boolean rejectPageDraft(Node draft, PellarelCMSSession s) {
    if (draft == null || s == null) {
      return false;
    }
    try {
      String draftPath = Tools.draftName2Path(draft.getName());
      Node parent = draft.getParent();
      draft.remove();
      // The removal stays pending until the former parent is saved, so the parent is captured
      // before the draft is removed.
      parent.save();
      Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                                                "REJECT ACTION: user \""
        + s.getUsername() + "\" rejected "
        + "page "
        + draftPath);
      ((PellarelCMS) s.getApplication()).getEventManager().fireEvent(
        new OnRejectPageEvent(draftPath, s.getUsername()));
      return true;
    } catch (RepositoryException ex) {
      Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
      s.error(getI18N(s).getString("jcrerror"));
      return false;
    }
  }

  public static boolean publishResource(Node draft, PellarelCMSSession s) {
    if (draft == null || s == null) {
      return false;
    }
    try {
      Session jcrSession = s.getJcrSession();

      String path = Tools.draftName2Path(draft.getName());
      // An existing node at the target path wins: the draft is discarded and the caller gets false
      // with a warning rather than an overwrite.
      if (s.getJcrRootNode().hasNode(path)) {
        s.warn(getI18N(s).getString("resexists"));
        Node parent = draft.getParent();
        draft.remove();
        parent.save();

        return false;
      }
      draft.setProperty("cms:publisher", s.getUsername());
      draft.setProperty("jcr:lastModified", Calendar.getInstance());

      // The path from draftName2Path is root-relative, so a leading slash is added to form the
      // absolute destination that move expects.
      jcrSession.move(draft.getPath(), "/" + path);
      jcrSession.save();
      Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                                                "PUBLISH ACTION: user \""
        + s.getUsername() + "\" published "
        + "resource "
        + path);
      ((PellarelCMS) s.getApplication()).getEventManager().fireEvent(
        new OnPublishResourceEvent(path,
                                   s.getUsername()));
      return true;
    } catch (RepositoryException ex) {
      Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
      s.error(getI18N(s).getString("jcrerror"));
      return false;
    }
  }

  public static boolean rejectResource(Node draft, PellarelCMSSession s) {
    if (draft == null || s == null) {
      return false;
    }
    try {
      String draftPath = Tools.draftName2Path(draft.getName());
      Node parent = draft.getParent();
      draft.remove();
      parent.save();
      Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                                                "REJECT ACTION: user \""
        + s.getUsername() + "\" rejected "
        + "resource "
        + draftPath);
      ((PellarelCMS) s.getApplication()).getEventManager().fireEvent(
        new OnRejectResourceEvent(draftPath, s.getUsername()));
      return true;
    } catch (RepositoryException ex) {
      Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
      s.error(getI18N(s).getString("jcrerror"));
      return false;
    }
  }

  /**
   * Looks up this package's messages in the session's locale; the jcrerror and resexists keys used
   * above come from it.
   */
  private static ResourceBundle getI18N(PellarelCMSSession session) {
    return ResourceBundle.getBundle("org/pellarel/cms/jcr/I18N", session.getLocale());
  }
}
