package org.pellarel.cms.urlhandling;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.IRequestTarget;
import org.apache.wicket.Page;
import org.apache.wicket.request.RequestParameters;
import org.apache.wicket.request.target.coding.IRequestTargetUrlCodingStrategy;
import org.apache.wicket.request.target.component.PageRequestTarget;
import org.pellarel.cms.view.ContentView;

/**
 * Wicket URL coding strategy with configurable CMS mount path
 */
public class UrlCodingStrategy implements IRequestTargetUrlCodingStrategy {
    private Class pageClass;
    private String mountPath;

    /**
     * Constructor
     * 
     * @param pageClass
     *            The Wicket page which will be rendered, if the
     *            URL path matches with the CMS URL path
     * @param mountPath
     *            Mount path which should be used for matching
     */
    public UrlCodingStrategy(Class pageClass, String mountPath) {
        this.pageClass = pageClass;
        this.mountPath = mountPath;
    }

    // Page which is rendered if request matches mount path
    public IRequestTarget decode(RequestParameters requestParameters) {
        try {
            // Every match gets a fresh page instance; on any failure the error is logged and a
            // plain ContentView is returned, so decode never yields null.
            return new PageRequestTarget((Page) pageClass.newInstance());
        } catch (Exception ex) {
            Logger.getLogger(UrlCodingStrategy.class.getName()).log(Level.SEVERE, null, ex);
            return new PageRequestTarget(new ContentView());
        }
    }

    // Ignored
    public CharSequence encode(IRequestTarget requestTarget) {
        // No URL is ever produced for a target, so links to the CMS page must be built from the
        // mount path by hand.
        return new String("");
    }

    public boolean matches(IRequestTarget requestTarget) {
        // Never claims a target, so this strategy is chosen only by path matching, not when
        // encoding outgoing URLs.
        return false;
    }

    // Request path (URL) matches if it starts with mountPath
    public boolean matches(String rel, boolean caseSensitive) {
        // Prefix match only: with mountPath "cms", the paths "cms/a" and "cmsx" both match. Throws
        // if mountPath is null.
        if (caseSensitive) {
            return rel.startsWith(mountPath);
        } else {
            return rel.toLowerCase().startsWith(mountPath.toLowerCase());
        }
    }

    /**
     * Returns mountPath
     */
    public String getMountPath() {
        return mountPath;
    }
}
