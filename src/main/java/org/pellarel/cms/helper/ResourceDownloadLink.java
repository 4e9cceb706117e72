/*
 * Link that, when clicked, looks the resource node up again by its stored path in the session's
 * JCR tree and streams it to the browser through a CMSResourceStreamWriter under a readable file
 * name.
 */
package org.pellarel.cms.helper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.login.PellarelCMSSession;

public class ResourceDownloadLink extends Link {

    private String resourcePath;

    public ResourceDownloadLink(String id, Node resource) {
        super(id);

        try {
            // Only the path is kept, not the node; if reading it fails, the path stays null and
            // onClick returns without doing anything.
            resourcePath = resource.getPath();
        } catch (RepositoryException ex) {
            Logger.getLogger(ResourceDownloadLink.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }


    }

    @Override
    public void onClick() {

        try {
            if (resourcePath == null) {
                return;
            }
            // substring(1) drops the leading slash, since the path is resolved relative to the
            // root node.
            Node resource = ((PellarelCMSSession)getSession()).getJcrRootNode().
                    getNode(resourcePath.substring(1));
            final CMSResourceStreamWriter writer = new CMSResourceStreamWriter(resource,
                    (PellarelCMS)getApplication());

            String name = resource.getName();
            // A resource under a node named drafts is named by its Base64-encoded path, so the
            // name is decoded and only its last segment kept; for example, the draft of
            // /docs/a.pdf downloads as a.pdf.
            if (resource.getParent().getName().equals("drafts")) {
                name = Tools.draftName2Path(name);
                name = name.substring(name.lastIndexOf("/") + 1);
            }
            RequestCycle.get().setRequestTarget(new ResourceStreamRequestTarget(writer, name));

        } catch (RepositoryException ex) {
            Logger.getLogger(ResourceDownloadLink.class.getName()).log(Level.SEVERE, null, ex);
            error(getString("jcrerror"));
        }
    }
}
