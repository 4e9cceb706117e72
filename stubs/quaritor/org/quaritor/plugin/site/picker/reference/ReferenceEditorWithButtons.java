// Stand-in (see README) for the outside application's reference editor with buttons.
package org.quaritor.plugin.site.picker.reference;

import org.quaritor.web.StandInPanel;

public class ReferenceEditorWithButtons extends StandInPanel {
	public ReferenceEditorWithButtons(String id, ReferenceEditorConfiguration configuration) {
		super(id);
	}
}
