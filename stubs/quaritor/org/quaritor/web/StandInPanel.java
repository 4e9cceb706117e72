// Stand-in (see README): the shared base of the outside application's panels, a plain panel.
package org.quaritor.web;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

public class StandInPanel extends Panel {
	private static final long serialVersionUID = 1L;

	public StandInPanel(String id) {
		super(id);
	}

	public StandInPanel(String id, IModel<?> model) {
		super(id, model);
	}
}
