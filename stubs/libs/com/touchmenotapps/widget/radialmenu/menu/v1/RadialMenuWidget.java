// Stand-in for RadialMenuWidget (com.touchmenotapps.widget.radialmenu.menu.v1): keeps its centre item, menu entries and colours; draws nothing (sizes, speed and position are ignored).
package com.touchmenotapps.widget.radialmenu.menu.v1;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadialMenuWidget extends View {
	private final List<RadialMenuItem> menuEntries = new ArrayList<RadialMenuItem>();
	private RadialMenuItem centerCircle;
	// 颜色连同透明度存成 ARGB
	private int outlineColor;
	private int innerRingColor;
	private int outerRingColor;

	public RadialMenuWidget(Context context) {
		super(context);
	}

	/**
	 * This setter and the three that follow have empty bodies and ignore their arguments, while
	 * the library's widget uses them to animate, place and size the menu.
	 */
	public void setAnimationSpeed(long millis) {
	}

	public void setSourceLocation(int x, int y) {
	}

	public void setIconSize(int minIconSize, int maxIconSize) {
	}

	public void setTextSize(int textSize) {
	}

	public void setOutlineColor(int color, int alpha) {
		outlineColor = (alpha << 24) | (color & 0xFFFFFF);
	}

	public void setInnerRingColor(int color, int alpha) {
		innerRingColor = (alpha << 24) | (color & 0xFFFFFF);
	}

	public void setOuterRingColor(int color, int alpha) {
		outerRingColor = (alpha << 24) | (color & 0xFFFFFF);
	}

	public void setCenterCircle(RadialMenuItem item) {
		centerCircle = item;
	}

	public void addMenuEntry(List<RadialMenuItem> items) {
		menuEntries.addAll(items);
	}

	// 收起菜单
	public void dismiss() {
		setVisibility(View.GONE);
	}
}
