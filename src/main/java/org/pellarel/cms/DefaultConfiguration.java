package org.pellarel.cms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Page;
import org.pellarel.cms.editor.edit.SimpleEditorComponent;
import org.pellarel.cms.view.ContentView;
import org.pellarel.cms.view.Preview;

/**
 * The default configuration of the CMS, returned by createNewConfiguration of a PellarelCMS subclass, which may
 * override its getters or add plugins to its lists. It is created before the application is set up, so it holds
 * plain values only. Paths have no leading or trailing "/"; an empty CMS path puts the CMS at the root.
 */
public class DefaultConfiguration implements Serializable {

    private final List<IPlugin> publishPlugins = new ArrayList<IPlugin>();
    private final List<IEditPlugin> editPlugins = new ArrayList<IEditPlugin>();
    private final List<IAdminPlugin> adminPlugins = new ArrayList<IAdminPlugin>();

    public DefaultConfiguration() {
    }

    public String getCMSPath() {
        return "cms";
    }

    public Class<? extends Page> getCMSMainPage() {
        return ContentView.class;
    }

    public String getCMSEditPath() {
        return "edit";
    }

    public String getCMSPublishPath() {
        return "publish";
    }

    public String getCMSAdminPath() {
        return "admin";
    }

    /**
     * @return a subclass of EditorComponent with a no-argument constructor
     */
    public Class getEditorComponent() {
        return SimpleEditorComponent.class;
    }

    /**
     * @return a subclass of ContentView with a no-argument constructor
     */
    public Class getCMSPreviewPage() {
        return Preview.class;
    }

    public List<IPlugin> getPublishPlugins() {
        return publishPlugins;
    }

    public List<IEditPlugin> getEditPlugins() {
        return editPlugins;
    }

    public List<IAdminPlugin> getAdminPlugins() {
        return adminPlugins;
    }
}
