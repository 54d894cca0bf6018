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

	public void setOnMenuItemPressed(RadialMenuItemClickListener listener) {
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public int getDisplayIcon() {
		return displayIcon;
	}

	public List<RadialMenuItem> getMenuChildren() {
		return menuChildren;
	}

	public RadialMenuItemClickListener getOnMenuItemPressed() {
		return listener;
	}

	public interface RadialMenuItemClickListener {
		void execute();
	}
}
