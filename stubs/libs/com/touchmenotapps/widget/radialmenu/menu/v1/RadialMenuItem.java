// Stand-in for RadialMenuWidget (com.touchmenotapps.widget.radialmenu.menu.v1): a menu item keeps its name, label, icon, children and click listener.
package com.touchmenotapps.widget.radialmenu.menu.v1;

import java.util.List;

public class RadialMenuItem {
	private final String name;
	private final String label;
	private int displayIcon;
	private List<RadialMenuItem> menuChildren;
	private RadialMenuItemClickListener listener;

	public RadialMenuItem(String name, String displayName) {
		this.name = name;
		this.label = displayName;
	}

	public void setDisplayIcon(int displayIcon) {
		this.displayIcon = displayIcon;
	}

	public void setMenuChildren(List<RadialMenuItem> childItems) {
		this.menuChildren = childItems;
	}

	/**
	 * Only stored: nothing here calls execute, while the library's widget runs it when the item is
	 * pressed.
	 */
	public void setOnMenuItemPressed(RadialMenuItemClickListener listener) {
		this.listener = listener;
	}

	public interface RadialMenuItemClickListener {
		void execute();
	}
}
