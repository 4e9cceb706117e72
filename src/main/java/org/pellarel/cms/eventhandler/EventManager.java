package org.pellarel.cms.eventhandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventManager {

    private Set<CMSEventListener> eventListeners = new HashSet();

    /**
     * This method is used by the CMS to fire events to all registered listeners
     * 
     * @param <T> The type of the event, extending {@link CMSEvent}
     * 
     * @param event The event to fire
     */
    public <T extends CMSEvent> void fireEvent(T event) {
        if (event != null) {
            for (Iterator<CMSEventListener> it = eventListeners.iterator(); it.hasNext();) {
                CMSEventListener cmsEventListener = it.next();
                try {
                    cmsEventListener.handleEvent(event);
                } catch (ClassCastException cce) {
                    // the listener handles a different event type, ignore it
                } catch (Exception ex) {
                    Logger.getLogger(EventManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Registers a {@link CMSEventListener} to this event manager
     * 
     * Will not register the same instance twice! Listeners must not depend on a special order of events.
     * 
     * @param <T> A type extending {@link CMSEvent}
     * @param listener The listener to add
     */
    public <T extends CMSEvent> void addListener(CMSEventListener<T> listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    /**
     * Removes a {@link CMSEventListener} from this event manager
     * 
     * Does nil if the listener has not been added or has already been removed
     * 
     * @param <T> A type extending {@link CMSEvent}
     * @param listener The listener to remove
     */
    public <T extends CMSEvent> void removeListener(CMSEventListener<T> listener) {
        if (listener != null) {
            eventListeners.remove(listener);
        }
    }

}
