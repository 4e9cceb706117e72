// Stand-in (see README) for the outside application's reference column of the menu editor.
package org.quaritor.plugin.menu.editor;

import org.apache.wicket.model.IModel;
import org.quaritor.plugin.site.picker.reference.ReferenceEditorConfiguration;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.reference.Reference;

public abstract class ReferenceColumnPanel extends StandInPanel {
	public ReferenceColumnPanel(String id, IModel<Reference> model) {
		super(id, model);
	}

	protected abstract boolean isEditing();

	protected abstract ReferenceEditorConfiguration getConfiguration();
}
