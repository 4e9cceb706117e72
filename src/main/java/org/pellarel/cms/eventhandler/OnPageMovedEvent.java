/*
 * Event describing a page move, set once in the constructor and only read through getters; the
 * renamed flag tells listeners whether the move was a rename.
 */
package org.pellarel.cms.eventhandler;

public class OnPageMovedEvent extends CMSEvent {

    private String newPath;
    private String oldPath;
    private String editorUserName;
    private boolean renamed;
    // TODO maybe we should add references to message and userProfile objects

    public OnPageMovedEvent(String oldPath, String newPath, String editorUserName, boolean renamed) {
        // The constructor takes the old path first and the new path second, the reverse of the
        // field order; both are Strings, so swapping them at a call site still compiles.
        this.oldPath = oldPath;
        this.newPath = newPath;
        this.editorUserName = editorUserName;
        this.renamed = renamed;
    }

    public String getNewPath() {
        return newPath;
    }

    public String getOldPath() {
        return oldPath;
    }

    public boolean isRenamed() {
        return renamed;
    }

    public String getEditorUserName() {
        return editorUserName;
    }
}
