package org.pellarel.wickettools;

import org.apache.wicket.Component;
import org.apache.wicket.IRequestTarget;
import org.apache.wicket.ajax.AjaxRequestTarget;

/**
 * Things which could not be included in another class
 */
public class WicketTools {

    /**
     * Automatically add a set of Wicket components to the current
     * AjaxRequestTarget. Calling this method does not do anything, if
     * the calling component was not rendered ("hasBeenRendered()") or
     * if the current RequestTarget is no AjaxRequestTarget.
     */
    public static void addToAjaxRequestTarget(Component[] components, Component parent) {
        // Before first render the component is not on the client, so an Ajax update has nothing to
        // replace.
        if (parent.hasBeenRendered()) {
            IRequestTarget target = parent.getRequestCycle().getRequestTarget();
            // On a normal page request nothing is added; the full render covers it.
            if (target instanceof AjaxRequestTarget) {
                AjaxRequestTarget at = (AjaxRequestTarget) target;
                for (Component c : components) {
                    at.addComponent(c);
                }
            }
        }
    }
}
