package org.pellarel.cms.jcr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.PropertyType;
import javax.jcr.RepositoryException;

import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.login.PellarelCMSSession;

public class JcrHelper {

  public static String META_DATA_NODE_NAME = "cms:md";
  private static Pattern patternMetaDataCheck = Pattern.compile("(^|/)"
    + META_DATA_NODE_NAME + "($|/)");

  /**
   *
   * @param path the url (e.g. if the url is http://www.example.com/admin/ the
   *             path is /admin/)
   *
   * @return the section which matches the url, null if no match.
   *
   * @throws RepositoryException
   */
  public static Node getSectionByPath(Node rootNode, String path) throws RepositoryException {
    if (path == null || rootNode == null) {
      return null;
    }
    NodeIterator sectionsIt = rootNode.getNode("sections").getNodes();
    path = Tools.cleanupFolderPath(path);
    int bestMatchLength = -1;
    Node bestMatchSection = null;
    Node s;
    while (sectionsIt.hasNext()) {
      s = sectionsIt.nextNode();
      if (s.hasProperty("cms:url")) {
        String u = s.getProperty("cms:url").getString();
        Pattern p = Pattern.compile(u);
        Matcher m = p.matcher(path);
        if (m.find() && m.start() == 0) { // Reg.Expr. does match the path

          if (u.length() > bestMatchLength) { // Better match
            if (u.length() == 0 // case root-Node (always a match)
              || (path.length() == m.end() // in this case the end of file is a natural, perfect end
              || path.charAt(m.end()) == '/')) { // Otherwise a folder structure is required
              bestMatchLength = u.length();
              bestMatchSection = s;
            }
          }
        }
      }
    }
    return bestMatchSection;
  }

  public static Node getPublishedPageByPath(String path, Node
    section, PellarelCMSSession session) throws RepositoryException {
    if (path == null || section == null) {
      return null;
    }
    if ("".equals(path) || "/".equals(path)) {
      if (section.hasProperty("cms:xml") && !"".equals(section.getProperty(
        "cms:xml").getString())) {
        return section;
      } else {
        return null;
      }
    } else {
      path = Tools.cleanupFolderPath(path);
      if (patternMetaDataCheck.matcher(path).find()) {
        return null;
      }

      Node n;
      try {
        n = section.getNode(path);
      } catch (PathNotFoundException e) {
        return null;
      }
      String type = n.getPrimaryNodeType().getName();
      if (!isPublished(n)) {
        return null;
      }
      return n;
    }
  }

  /**
   *
   * @param path the url (e.g. if the url is http://www.example.com/admin/login the
   *             path is /admin/login)
   * @param session your jcr session
   *
   * @return the page (no section) which matches the path, null if no match.
   */
  public static Node getPublishedPageByPath(String path, PellarelCMSSession session)
    throws RepositoryException {
    if (path == null || session == null) {
      return null;
    }
    Node section = getSectionByPath(session.getJcrRootNode(), path);
    if (section == null) {
      return null;
    }
    String urlWithoutSection = path.substring(section.getProperty("cms:url").getString().length());
    return getPublishedPageByPath(urlWithoutSection, section, session);
  }

  /**
   * Returns a resource in a section
   *
   * @param path the full path to the resource (/section/resource)
   * @return the resource or null if not found OR if the resource is a folder
   * @throws RepositoryException
   */
  public static Node getResourceByPath(String path, PellarelCMSSession session)
    throws RepositoryException {
    return getResourceByPath(path, false, session);
  }

  public static Node getResourceByPath(String path, boolean findUnpublished,
    PellarelCMSSession session)
    throws RepositoryException {
    if (path == null) {
      return null;
    }
    Node section = getSectionByPath(session.getJcrRootNode(), path);
    if (section == null) {
      return null;
    }
    String urlWithoutSection = path.substring(section.getProperty("cms:url").getString().length());
    urlWithoutSection = Tools.cleanupFolderPath(urlWithoutSection);
    if ("".equals(urlWithoutSection)) {
      return null;
    }
    try {
      Node n = null;
      if (findUnpublished) {
        Node drafts = session.getJcrRootNode().getNode("drafts");
        String absJCRPath = section.getPath().substring(1) + "/" + urlWithoutSection;
        if (drafts.hasNode(Tools.path2DraftName(absJCRPath))) {
          n = drafts.getNode(Tools.path2DraftName(absJCRPath));
        }
      }
      if (n == null) {
        n = section.getNode(urlWithoutSection);
      }
      if (n == null || !("cms:resource".equals(n.getPrimaryNodeType().getName()))) {
        return null;
      }
      return n;
    } catch (PathNotFoundException e) {
      return null;
    }
  }

  /**
   *
   * @param folder a JCR-Node
   *
   * @return the section (JCR Node) the given folder belongs to (or the section itself).
   */
  public static Node getSectionOfNode(Node folder) {
    try {
      Node jcrRootNode = folder.getSession().getRootNode();
      Node sectionsNode = jcrRootNode.getNode("sections");
      Node curFolder = folder;
      while (!curFolder.getParent().getPath().equals(sectionsNode.getPath())) {
        curFolder = curFolder.getParent();
      }
      return curFolder;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Copies all page-related string and date properties from source to dest.
   *
   * @param from the source node
   * @param to the destination node
   * @throws RepositoryException
   */
  public static void copyPageProperties(Node from, Node to) throws
    RepositoryException {
    String[] prop2save = new String[]{"cms:xml", "cms:title", "cms:editor",
      "cms:created", "cms:lastModified"};
    for (String s : prop2save) {
      if (from.hasProperty(s)) {
        if (from.getProperty(s).getType() == PropertyType.STRING) {
          to.setProperty(s, from.getProperty(s).getString());
        } else if (from.getProperty(s).getType() == PropertyType.DATE) {
          to.setProperty(s, from.getProperty(s).getDate());
        }
      }
    }
  }

  /**
   * Returns a user-friendly URL for accessing the given node as a mix of the cms-section URL and the path from within the
   * cms:section to the node itself.
   *
   * @param node a cms:section or cms:page
   * @return the URL, or null if the node is of another type or has no section
   */
  public static String getPartialURLForNode(Node node) throws RepositoryException {
    String url = null;
    if (node == null) {
      return null;
    }
    String type = node.getPrimaryNodeType().getName();
    if ("cms:section".equals(type)) {
      url = node.getProperty("cms:url").getString();
    } else if ("cms:page".equals(type)) {
      Node s = getSectionOfNode(node);
      if (s != null) {
        String urlProperty = s.getProperty("cms:url").getString();
        url = (("".equals(urlProperty)) ? ""
          : (urlProperty + "/"))
          + node.getPath().substring(s.getPath().length() + 1);
      }
    }
    return url;
  }

  /**
   * A page is considered to be published if it is a cms:page or cms:section, has a cms:xml-property and if the value
   * of this property is not "".
   *
   * @param page The JCR-Node
   *
   * @return returns whether the given page is already published (see above for definiton)
   */
  public static boolean isPublished(Node page) {
    if (page == null) {
      return false;
    }
    try {
      String type = page.getPrimaryNodeType().getName();
      if (("cms:page".equals(type) || "cms:section".equals(type)) && !"".equals(
        page.getProperty("cms:xml").getString())) {
        return true;
      } else {
        return false;
      }
    } catch (RepositoryException ex) {
      return false;
    }
  }
}
