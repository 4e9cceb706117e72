// Stand-in (see README) for the outside application's node that holds tiles.
package org.quaritor.plugin.site.page;

import javax.jcr.Node;

import org.quaritor.jcr.api.JcrNode;

public abstract class AbstractContainer extends JcrNode {
	protected AbstractContainer(Node delegate) {
		super(delegate);
	}

	public Tiles tiles() {
		return new Tiles();
	}

	public class Tiles {
		/** Adds the tile as a child node that names the tile's class. */
		public void createTile(String name, String tileClassName) {
			addNode(name).setProperty("tileClass", tileClassName);
		}
	}
}
