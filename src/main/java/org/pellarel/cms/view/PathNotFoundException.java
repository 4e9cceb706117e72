package org.pellarel.cms.view;

/**
 * Generated CMS path not found in repository
 */
public class PathNotFoundException extends Exception {

    public PathNotFoundException() {
    }

    public PathNotFoundException(String msg) {
        super(msg);
    }
}
