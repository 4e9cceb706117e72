// Stand-in (see README) for the outside application's tab that picks a node or URL for a reference.
package org.quaritor.plugin.site.picker.reference;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;
import org.quaritor.web.reference.Reference;

public abstract class NodeUrlTab extends StandInPanel {
	public NodeUrlTab(String id, IModel<Reference> model) {
		super(id, model);
	}

	protected abstract ReferenceEditorConfiguration getConfiguration();
}
