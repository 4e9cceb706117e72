package org.pellarel.cms.eventhandler;

public class OnPublishPageEvent extends CMSEvent {

    private String absoluteNodePath;
    private String publisherUserName;
    // TODO maybe we should add references to message and userProfile objects

    public OnPublishPageEvent(String absoluteNodePath, String publisherUserName) {
        this.absoluteNodePath = absoluteNodePath;
        this.publisherUserName = publisherUserName;
    }

    public String getAbsoluteNodePath() {
        return absoluteNodePath;
    }

    public String getPublisherUserName() {
        return publisherUserName;
    }
}
