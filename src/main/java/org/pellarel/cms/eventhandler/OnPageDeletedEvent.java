package org.pellarel.cms.eventhandler;

public class OnPageDeletedEvent extends CMSEvent {

    private String absoluteNodePath;
    private String editorUserName;
    // TODO maybe we should add references to message and userProfile objects

    public OnPageDeletedEvent(String absoluteNodePath, String editorUserName) {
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
