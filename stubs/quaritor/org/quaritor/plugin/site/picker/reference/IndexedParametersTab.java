// Stand-in (see README) for the outside application's tab for a reference's indexed parameters.
package org.quaritor.plugin.site.picker.reference;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.nodepage.BrixPageParameters;

/**
 * getMovePanelInstance always builds a plain MovePanel with id move.
 */
public abstract class IndexedParametersTab extends StandInPanel {
	public IndexedParametersTab(String id) {
		super(id);
	}

	protected abstract BrixPageParameters getPageParameters();

	public MovePanel getMovePanelInstance(IModel<JcrNode> model) {
		return new MovePanel("move", model);
	}

	public class MovePanel extends StandInPanel {
		public MovePanel(String id, IModel<JcrNode> model) {
			super(id, model);
		}
	}
}
