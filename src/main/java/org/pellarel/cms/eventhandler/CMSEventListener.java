package org.pellarel.cms.eventhandler;

/**
 *
 * @param <T> The {@link CMSEvent} to listen for
 */
public abstract class CMSEventListener<T extends CMSEvent> {

    /**
     * Handles an event fired by an {@link EventManager}
     * 
     * @param event The event fired
     */
    public abstract void handleEvent(T event);

}
