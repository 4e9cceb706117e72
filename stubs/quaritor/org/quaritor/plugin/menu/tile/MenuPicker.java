// Stand-in (see README) for the outside application's menu picker.
package org.quaritor.plugin.menu.tile;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class MenuPicker extends StandInPanel {
	public MenuPicker(String id, IModel<JcrNode> model, IModel<JcrNode> menuModel) {
		super(id, model);
	}
}
