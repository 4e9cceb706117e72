// Stand-in (see README) for the outside application's reference editor.
package org.quaritor.plugin.site.picker.reference;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.reference.Reference;

public class ReferenceEditor extends StandInPanel {
	public ReferenceEditor(String id, IModel<Reference> model, ReferenceEditorConfiguration configuration) {
		super(id, model);
	}
}
