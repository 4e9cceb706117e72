// Stand-in (see README) for the outside application's feedback tile.
package org.quaritor.demo.web.tile.feedback;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class FeedbackTilePanel extends StandInPanel {
	public FeedbackTilePanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
