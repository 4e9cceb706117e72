// Stand-in (see README) for the outside application's guest book tile.
package org.quaritor.demo.web.tile.guestbook;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class GuestBookPanel extends StandInPanel {
	public GuestBookPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
