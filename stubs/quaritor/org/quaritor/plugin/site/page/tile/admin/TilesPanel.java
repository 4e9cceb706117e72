// Stand-in (see README) for the outside application's tiles panel of a page.
package org.quaritor.plugin.site.page.tile.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class TilesPanel extends StandInPanel {
	public TilesPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	public TilesPanel(String id, IModel<JcrNode> model, String tileName) {
		super(id, model);
	}
}
