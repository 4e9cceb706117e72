// Stand-in (see README) for the outside application's tree node over a JCR node.
package org.quaritor.web.tree;

public interface JcrTreeNode {
}
