// Stand-in (see README) for the outside application's tile of an unknown type.
package org.quaritor.web.tile.unknown;

import org.quaritor.web.tile.Tile;

public class UnknownTile extends Tile {
}
