// Stand-in for AChartEngine (org.achartengine.renderer): keeps a slice's colour.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	private int color;

	public void setColor(int color) {
		this.color = color;
	}
}
