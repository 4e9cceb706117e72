// Stand-in (see README) for the outside application's sub tree menu tile.
package org.quaritor.plugin.menu.tile.subtree;

import org.quaritor.web.tile.Tile;

public class SubTreeMenuTile extends Tile {
}
