package org.quaritor.xll;

import org.apache.wicket.markup.html.WebPage;
import org.quaritor.plugin.site.webdav.TypePanel;

/** The WebDAV rule type panel in a page of its own. */
public class TypePanelTestPage extends WebPage {
	public TypePanelTestPage() {
		add(new TypePanel("type"));
	}
}
