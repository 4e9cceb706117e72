// Stand-in (see README) for the outside application's panel that creates a folder.
package org.quaritor.plugin.site.folder;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.SimpleCallback;
import org.quaritor.web.StandInPanel;

public class CreateFolderPanel extends StandInPanel {
	public CreateFolderPanel(String id, IModel<JcrNode> model, SimpleCallback goBack) {
		super(id, model);
	}
}
