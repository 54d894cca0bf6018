// Stand-in for AChartEngine (org.achartengine.renderer): keeps a slice's colour, which the pie draws it in.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
