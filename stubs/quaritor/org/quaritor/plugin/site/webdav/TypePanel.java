// Stand-in (see README) for the outside application's type column of a WebDAV rule.
package org.quaritor.plugin.site.webdav;

import org.quaritor.web.StandInPanel;

public class TypePanel extends StandInPanel {
	public TypePanel(String id) {
		super(id);
	}
}
