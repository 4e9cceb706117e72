package org.pellarel.cms.eventhandler;

public class OnResourceDeletedEvent extends CMSEvent {

    private String absoluteNodePath;
    private String editorUserName;
    // TODO maybe we should add references to message and userProfile objects

    public OnResourceDeletedEvent(String absoluteNodePath, String editorUserName) {
        this.absoluteNodePath = absoluteNodePath;
        this.editorUserName = editorUserName;
    }

    public String getAbsoluteNodePath() {
        return absoluteNodePath;
    }

    public String getEditorUserName() {
        return editorUserName;
    }
}
