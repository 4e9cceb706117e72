// Stand-in (see README) for the outside application's reference editor panel.
package org.quaritor.plugin.site.picker.reference;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.reference.Reference;

/**
 * Keeps the given configuration but never reads it.
 */
public class ReferenceEditorPanel extends StandInPanel {
	private ReferenceEditorConfiguration configuration;

	public ReferenceEditorPanel(String id, IModel<Reference> model) {
		super(id, model);
	}

	public void setConfiguration(ReferenceEditorConfiguration configuration) {
		this.configuration = configuration;
	}
}
