// Stand-in (see README) for the outside application's menu: a tree of entries.
package org.quaritor.plugin.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * A root entry heads a tree of child entries, and each child keeps its parent.
 */
public class Menu {
	private final RootEntry root = new RootEntry();

	public RootEntry getRoot() {
		return root;
	}

	public static class Entry {
		private final List<ChildEntry> children = new ArrayList<>();

		public List<ChildEntry> getChildren() {
			return children;
		}
	}

	public static class RootEntry extends Entry {
	}

	public static class ChildEntry extends Entry {
		public enum MenuType {
			REFERENCE
		}

		private final Entry parent;
		private String title;
		private MenuType menuType;

		public ChildEntry(Entry parent) {
			this.parent = parent;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setMenuType(MenuType menuType) {
			this.menuType = menuType;
		}

		@Override
		public String toString() {
			return title;
		}
	}
}
