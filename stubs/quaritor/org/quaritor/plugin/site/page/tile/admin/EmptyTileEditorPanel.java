// Stand-in (see README) for the outside application's editor of a tile with nothing to edit.
package org.quaritor.plugin.site.page.tile.admin;

public class EmptyTileEditorPanel extends TileEditorPanel {
	public EmptyTileEditorPanel(String id) {
		super(id, null);
	}
}
