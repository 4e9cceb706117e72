// Stand-in (see README) for the outside application's text editor.
package org.quaritor.plugin.site.resource.managers.text;

import org.quaritor.web.StandInPanel;
import org.quaritor.web.model.ModelBuffer;

public class TextResourceEditor extends StandInPanel {
	public TextResourceEditor(String id, ModelBuffer buffer) {
		super(id);
	}
}
