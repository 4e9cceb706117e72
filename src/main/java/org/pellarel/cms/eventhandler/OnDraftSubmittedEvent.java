/*
 * Event carrying a node path, an editor's user name and a private-draft flag, all set once in the
 * constructor and only read through getters; EventManager.fireEvent hands it to each registered
 * listener.
 */
package org.pellarel.cms.eventhandler;

public class OnDraftSubmittedEvent extends CMSEvent {

    private String absoluteNodePath;
    private String editorUserName;
    // TODO maybe we should add references to message and userProfile objects
    private boolean privateDraft;

    public OnDraftSubmittedEvent(String absoluteNodePath, String editorUserName, boolean privateDraft) {
        this.absoluteNodePath = absoluteNodePath;
        this.editorUserName = editorUserName;
        this.privateDraft = privateDraft;
    }

    public String getAbsoluteNodePath() {
        return absoluteNodePath;
    }

    public String getEditorUserName() {
        return editorUserName;
    }

    public boolean isPrivateDraft() {
        return privateDraft;
    }
}
