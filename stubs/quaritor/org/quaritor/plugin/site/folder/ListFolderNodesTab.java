// Stand-in (see README) for the outside application's tab that lists a folder's nodes.
package org.quaritor.plugin.site.folder;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class ListFolderNodesTab extends StandInPanel {
	public ListFolderNodesTab(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	public class NamePanel extends StandInPanel {
		public NamePanel(String id, IModel<JcrNode> model) {
			super(id, model);
		}
	}
}
