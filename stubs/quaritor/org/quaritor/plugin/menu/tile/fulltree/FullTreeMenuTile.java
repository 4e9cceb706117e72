// Stand-in (see README) for the outside application's full tree menu tile.
package org.quaritor.plugin.menu.tile.fulltree;

import org.quaritor.web.tile.Tile;

public class FullTreeMenuTile extends Tile {
}
