// Stand-in (see README) for the outside application's folder properties tab.
package org.quaritor.plugin.site.folder;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class PropertiesTab extends StandInPanel {
	public PropertiesTab(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
