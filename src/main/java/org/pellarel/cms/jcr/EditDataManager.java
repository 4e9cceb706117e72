package org.pellarel.cms.jcr;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.eventhandler.OnDraftSubmittedEvent;
import org.pellarel.cms.eventhandler.OnPageDeletedEvent;
import org.pellarel.cms.eventhandler.OnPageMovedEvent;
import org.pellarel.cms.eventhandler.OnResourceDeletedEvent;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.login.PellarelCMSSession;

/**
 * class offering methods for editing the CMS during edit mode
 */
public class EditDataManager {

    /**
     * creates a draft for the given page
     * @param page the page the draft shall be created for
     * @param isPrivate whether the created draft should be private or not
     * @param title the new title
     * @param content the new content
     * @param cmsSession the PellarelCMSSession
     * @return true iff draft was created
     */
    public static boolean createDraft(Node page, boolean isPrivate, String title, String content, PellarelCMSSession cmsSession) {
        // Null input returns false without an error message.
        if (page == null || cmsSession == null) {
            return false;
        }

        try {
            // update the draft store with the new node instead of the page itself
            Node rootNode = cmsSession.getJcrRootNode();
            // Drafts are stored flat under /drafts or /private_drafts. Each is named by
            // Tools.path2DraftName of the page path without its leading slash.
            String convertedPath = Tools.path2DraftName(page.getPath().substring(1)); // omit leading slash
            Node drafts = rootNode.getNode("drafts");
            Node privateDrafts = rootNode.getNode("private_drafts");

            // remove old draft
            if (drafts.hasNode(convertedPath)) {
                Node oldDraft = drafts.getNode(convertedPath);
                oldDraft.remove();
                drafts.save();
            }
            if (privateDrafts.hasNode(convertedPath)) {
                Node oldDraft = privateDrafts.getNode(convertedPath);
                oldDraft.remove();
                privateDrafts.save();
            }

            // create new draft
            Node parent = isPrivate ? privateDrafts : drafts;
            // The draft uses the page's own primary node type so it can carry the same properties.
            Node newDraft = parent.addNode(convertedPath, page.getPrimaryNodeType().getName());
            // Null content and title are stored as empty strings.
            newDraft.setProperty("cms:xml", content == null ? "" : content);
            newDraft.setProperty("cms:title", title == null ? "" : title);
            newDraft.setProperty("cms:editor", cmsSession.getUsername());
            newDraft.setProperty("cms:publisher", "");
            // The page's original creation time is kept. A page without one gets the current time.
            if (page.hasProperty("cms:created")) {
                newDraft.setProperty("cms:created", page.getProperty("cms:created").getDate());
            } else {
                newDraft.setProperty("cms:created", Calendar.getInstance());
            }
            newDraft.setProperty("cms:lastModified", Calendar.getInstance());

            parent.save();

            // fire event
            ((PellarelCMS) cmsSession.getApplication()).getEventManager().fireEvent(new OnDraftSubmittedEvent(page.getPath(), cmsSession.getUsername(), isPrivate));
            return true;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return false;
    }

    /**
     * adds a new resource to the given node
     * @param fileUpload the fileUpload widget
     * @param mime the resource's mime-type, can be null
     * @param pageNode where to locate the resource under
     * @param cmsSession the current session
     * @return the resource Node or null on error
     */
    public static Node addResource(FileUpload fileUpload, String mime, Node pageNode, PellarelCMSSession cmsSession) {
        try {
            if (fileUpload == null) {
                return null;
            }
            // A null or empty mime type falls back to the content type sent by the client.
            if (mime == null || "".equals(mime)) {
                mime = fileUpload.getContentType();
            }
            return addResource(fileUpload.getInputStream(), fileUpload.getSize(), fileUpload.getClientFileName(), mime, pageNode, cmsSession);
        } catch (IOException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("ioexception"));
            return null;
        }
    }

    /**
     * adds a new resource to the given node
     * @param inputStream the stream from where the resource's content can be loaded
     * @param size the size of the content in byte
     * @param fileName the client's file name
     * @param mime the resource's mime-type
     * @param pageNode where to locate the resource under
     * @param cmsSession the current session
     * @return the resource Node or null on error
     */
    public static Node addResource(InputStream inputStream, long size, String fileName, String mime, Node pageNode, PellarelCMSSession cmsSession) {
        try {
            // Invalid input returns null without an error message. A negative size counts as
            // invalid.
            if (inputStream == null || pageNode == null || cmsSession == null || mime == null || size < 0) {
                return null; // input was NULL
            }

            String pagePath = pageNode.getPath().substring(1); // no leading slash
            Node drafts = cmsSession.getJcrRootNode().getNode("drafts");
            // Resources always go into the public drafts store. The name is converted from the
            // page path plus the client file name, e.g. page "/sec/p" and file "a.png" give
            // path2DraftName("sec/p/a.png").
            Node res = drafts.addNode(Tools.path2DraftName(pagePath + "/" + fileName), "cms:resource");
            res.setProperty("jcr:mimeType", mime);
            res.setProperty("cms:editor", cmsSession.getUsername());
            res.setProperty("cms:size", size);
            // The repository reads the stream here. This method does not close it.
            res.setProperty("jcr:data", inputStream);
            res.setProperty("jcr:lastModified", Calendar.getInstance());
            drafts.save();
            return res;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return null;
    }

    /**
     * deletes the given resource
     * @param res the resource to delete
     * @param cmsSession the current session
     * @return true iff resource was deleted
     */
    public static boolean deleteResource(Node res, PellarelCMSSession cmsSession) {
        if (res == null || cmsSession == null) {
            return false;
        }
        try {
            String oldPath = res.getPath().substring(1); // no leading slash
            Node parent = res.getParent();
            // For a resource still in /drafts, the converted name is turned back into a page-style
            // path, so the log and event show the path rather than the draft name.
            if (parent.getName().equals("drafts")) {
                oldPath = Tools.draftName2Path(res.getName()); // in case it was a draft and not already published
            }
            res.remove();
            parent.save();
            Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO, "DELETE ACTION: user \"" 
                    + cmsSession.getUsername() + "\" deleted resource " + oldPath);
            ((PellarelCMS) cmsSession.getApplication()).getEventManager().fireEvent(
                    new OnResourceDeletedEvent(oldPath, cmsSession.getUsername()));
            return true;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return false;
    }

    /**
     * moves page up
     * @param page the page to move up
     * @param cmsSession the CMS session
     * @return false on error or if the page is a section, true otherwise
     */
    public static boolean pageUp(Node page, PellarelCMSSession cmsSession) {
        if (page == null || cmsSession == null) {
            return false;
        }
        try {
            // Sections are never reordered. The caller gets false plus an error message.
            if ("cms:section".equals(page.getPrimaryNodeType().getName())) {
                cmsSession.error(getI18N(cmsSession).getString("sectionnotallowed"));
                return false;
            }
            Node parent = page.getParent();
            NodeIterator it = parent.getNodes();
            Node lastNode = null;
            // lastNode tracks the nearest preceding cms:page sibling, and other node types are
            // skipped. With children [meta, A, B], page B is ordered before A. Page A has no
            // preceding page and stays where it is.
            while (it.hasNext()) {
                Node child = it.nextNode();
                if (child.getName().equals(page.getName())) {
                    if (lastNode != null) {
                        // reached page -> reorder
                        parent.orderBefore(page.getName(), lastNode.getName());
                        parent.save();
                    }
                    return true;
                } else {
                    if ("cms:page".equals(child.getPrimaryNodeType().getName())) {
                        lastNode = child;
                    }
                }
            }
            // A page not found among its parent's children also yields true.
            return true; // page not found among its siblings
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return false;
    }

    /**
     * moves page down
     * @param page the page to move down
     * @param cmsSession the CMS session
     * @return false on error or if the page is a section, true otherwise
     */
    public static boolean pageDown(Node page, PellarelCMSSession cmsSession) {
        try {
            if ("cms:section".equals(page.getPrimaryNodeType().getName())) {
                cmsSession.error(getI18N(cmsSession).getString("sectionnotallowed"));
                return false;
            }
            Node parent = page.getParent();
            NodeIterator it = parent.getNodes();
            Node c;
            while (it.hasNext()) {
                c = it.nextNode();
                if (c.getName().equals(page.getName())) {
                    // reached page -> find next neighbour and reorder
                    Node nextCMSNode = null;
                    while (it.hasNext()) {
                        Node node = it.nextNode();
                        if ("cms:page".equals(node.getPrimaryNodeType().getName())) {
                            nextCMSNode = node;
                            break;
                        }
                    }
                    if (nextCMSNode != null) {
                        parent.orderBefore(nextCMSNode.getName(), page.getName());
                        parent.save();
                    }
                    break;
                }
            }
            return true;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return false;
    }

    /**
     * adds a new page with the given name to the given parent node
     * @param name the new page's name
     * @param parent the node to which the page shall be added
     * @param cmsSession the current session
     * @return the page node or null on error
     */
    public static Node addNewPage(String name, Node parent, PellarelCMSSession cmsSession) {
        if (parent == null || cmsSession == null) {
            return null;
        }
        if (name == null || "".equals(name)) {
            cmsSession.error(getI18N(cmsSession).getString("namewasnull"));
            return null;
        }
        try {
            // A slash would make the name a deeper path instead of a single child name.
            if (name.contains("/")) {
                cmsSession.error(getI18N(cmsSession).getString(
                        "noslashallowed"));
                return null;
            }
            // This name is reserved for the page's meta data node.
            if (JcrHelper.META_DATA_NODE_NAME.equals(name)) {
                cmsSession.error(getI18N(cmsSession).getString("namereserved"));
                return null;
            }

            // check if already exists
            NodeIterator it = parent.getNodes();
            Node n;
            while (it.hasNext()) {
                n = it.nextNode();
                if (n.getName().equals(name)) {
                    cmsSession.error(getI18N(cmsSession).getString(
                            "alreadyexists"));
                    return null;
                }
            }
            // Only cms:editor is set, so a new page has no cms:xml or cms:title and counts as
            // empty for deletePage.
            Node newPage = parent.addNode(name, "cms:page");
            newPage.setProperty("cms:editor", cmsSession.getUsername());
            parent.save();
            return newPage;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return null;
    }

    /**
     * deletes the given page node
     * @param page the page node
     * @param cmsSession the current session
     * @return false on null input or repository error, true otherwise
     */
    public static boolean deletePage(Node page, PellarelCMSSession cmsSession) {
        if (page == null || cmsSession == null) {
            return false;
        }
        try {
            // Refusals show an error message but still return true. False means only null input or
            // a repository error.
            if ("cms:section".equals(page.getPrimaryNodeType().getName())) {
                cmsSession.error(getI18N(cmsSession).getString("sectionnotallowed"));
                return true;
            }

            // make sure there are no sub pages
            if (page.getNodes().getSize() > 1) { // + 1 for meta node
                cmsSession.error(getI18N(cmsSession).getString("nosubpagesallowed"));
                return true;
            }

            Node parent = page.getParent();
            boolean pageEmpty = true;
            // A page is empty when cms:xml and cms:title are each missing or "".
            if (page.hasProperty("cms:xml") && !page.getProperty("cms:xml").getString().equals("")) {
                pageEmpty = false;
            }
            if (page.hasProperty("cms:title") && !page.getProperty("cms:title").getString().equals("")) {
                pageEmpty = false;
            }
            if (pageEmpty) {
                String oldPath = page.getPath();
                // The page removal is saved before the draft cleanup. A failure during cleanup
                // leaves the page deleted.
                page.remove();
                parent.save();

                // also remove drafts if present
                Node rootNode = cmsSession.getJcrRootNode();
                String convertedPath = Tools.path2DraftName(oldPath.substring(1)); // omit leading slash
                Node drafts = rootNode.getNode("drafts");
                Node privateDrafts = rootNode.getNode("private_drafts");

                // remove old draft
                if (drafts.hasNode(convertedPath)) {
                    Node oldDraft = drafts.getNode(convertedPath);
                    oldDraft.remove();
                    drafts.save();
                }
                if (privateDrafts.hasNode(convertedPath)) {
                    Node oldDraft = privateDrafts.getNode(convertedPath);
                    oldDraft.remove();
                    privateDrafts.save();
                }

                Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                        "DELETE ACTION: user \"" + cmsSession.getUsername() + "\" deleted page " + oldPath);
                ((PellarelCMS) cmsSession.getApplication()).getEventManager().fireEvent(
                        new OnPageDeletedEvent(oldPath, cmsSession.getUsername()));
            } else {
                cmsSession.error(getI18N(cmsSession).getString("pagemustbeemptybeforedelete"));
            }
            return true;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return false;
    }

    /**
     * renames the page node to the given name
     * @param page the page to rename
     * @param newName the new name, without leading /
     * @param cmsSession the current session
     * @return the renamed page Node or null on error
     */
    public static Node renamePage(Node page, String newName, PellarelCMSSession cmsSession) {
        if (page == null || cmsSession == null) {
            return null;
        }
        try {
            Node parent = page.getParent(); // where to add new page to
            if (newName == null || "".equals(newName)) {
                cmsSession.error(getI18N(cmsSession).getString("namewasnull"));
                return null;
            }
            if ("cms:section".equals(page.getPrimaryNodeType().getName())) {
                cmsSession.error(getI18N(cmsSession).getString("sectionnotallowed"));
                return null;
            }
            if (newName.contains("/")) {
                cmsSession.error(getI18N(cmsSession).getString(
                        "noslashallowed"));
                return null;
            }
            if (JcrHelper.META_DATA_NODE_NAME.equals(newName)) {
                cmsSession.error(getI18N(cmsSession).getString("namereserved"));
                return null;
            }

            // check if already exists
            NodeIterator it = parent.getNodes();
            Node n;
            while (it.hasNext()) {
                n = it.nextNode();
                if (n.getName().equals(newName)) {
                    cmsSession.error(getI18N(cmsSession).getString(
                            "alreadyexists"));
                    return null;
                }
            }

            String oldPath = page.getPath();

            Session session = cmsSession.getJcrSession();

            // do the actual moving
            session.move(page.getPath(), parent.getPath() + "/" + newName);
            // The page move and the draft moves are committed together by the single save.
            moveDrafts(session, oldPath, page.getPath());
            session.save();

            Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                    "RENAME ACTION: user \"" + cmsSession.getUsername() + "\" renamed page from " + oldPath + " to " + page.getPath());
            ((PellarelCMS) cmsSession.getApplication()).getEventManager().fireEvent(
                    new OnPageMovedEvent(oldPath, page.getPath(),
                    cmsSession.getUsername(), true));
            return page;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return null;
    }

    /**
     * helper method for (re)moving drafts
     * @param session the session
     * @param oldPath old (full) path to page
     * @param newPath new (full) path
     * @throws javax.jcr.RepositoryException
     */
    private static void moveDrafts(Session session, String oldPath, String newPath) throws RepositoryException {
        // Drafts are named after the page path, so a moved or renamed page needs its draft renamed
        // too. Nothing is saved here; the caller saves.
        Node rootNode = session.getRootNode();
        String convertedOldPath = Tools.path2DraftName(oldPath.substring(1)); // omit leading slash
        String convertedNewPath = Tools.path2DraftName(newPath.substring(1));
        Node drafts = rootNode.getNode("drafts");
        Node privateDrafts = rootNode.getNode("private_drafts");
        
        if (drafts.hasNode(convertedOldPath)) {
            Node d = drafts.getNode(convertedOldPath); // draft
            session.move(d.getPath(), drafts.getPath() + "/" + convertedNewPath);
        }
        if (privateDrafts.hasNode(convertedOldPath)) {
            Node d = privateDrafts.getNode(convertedOldPath);
            session.move(d.getPath(), privateDrafts.getPath() + "/" + convertedNewPath);
        }
    }

    /**
     * moves the given page node to a new parent
     * @param pageToMove the page to move
     * @param newParent the new parent
     * @param cmsSession the current session
     * @return the pageToMove node or null on error
     */
    public static Node movePage(Node pageToMove, Node newParent, PellarelCMSSession cmsSession) {
        if (pageToMove == null || newParent == null || cmsSession == null) {
            return null;
        }
        try {
            if ("cms:section".equals(pageToMove.getPrimaryNodeType().getName())) {
                cmsSession.error(getI18N(cmsSession).getString("sectionnotallowed"));
                return null;
            }

            // Sections are compared by name. Moving a page into another section is refused.
            Node oldSection = JcrHelper.getSectionOfNode(pageToMove);
            Node newSection = JcrHelper.getSectionOfNode(newParent);
            if (!oldSection.getName().equals(newSection.getName())) {
                cmsSession.error(getI18N(cmsSession).getString("nooverlappaste")); // cannot overlap section boundaries
                return null;
            }

            // A move to the current parent returns at once, without saving, logging or firing an
            // event.
            if (pageToMove.getParent().equals(newParent)) {
                return pageToMove; // nothing to be done
            }
            String oldPath = pageToMove.getPath();

            Session session = cmsSession.getJcrSession();

            session.move(pageToMove.getPath(), newParent.getPath() + "/"
                    + pageToMove.getName());
            moveDrafts(session, oldPath, pageToMove.getPath());
            session.save();

            Logger.getLogger(PellarelCMS.ACTION_LOG).log(Level.INFO,
                    "MOVE ACTION: user \"" + cmsSession.getUsername() + "\" moved page " +  oldPath + " to " + pageToMove.getPath());
            ((PellarelCMS) cmsSession.getApplication()).getEventManager().fireEvent(
                    new OnPageMovedEvent(oldPath, pageToMove.getPath(),
                    cmsSession.getUsername(), false));
            return pageToMove;
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.ERROR_LOG).log(Level.SEVERE, null, ex);
            cmsSession.error(getI18N(cmsSession).getString("jcrerror"));
        }
        return null;
    }

    public static ResourceBundle getI18N(org.apache.wicket.Session session) {
        return ResourceBundle.getBundle("org/pellarel/cms/jcr/I18N", session.getLocale());
    }
}
