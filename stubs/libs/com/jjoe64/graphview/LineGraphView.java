// Stand-in for GraphView 3 (com.jjoe64.graphview): a line graph; keeps what GraphView keeps and whether to fill under the line, draws nothing.
package com.jjoe64.graphview;

import android.content.Context;

public class LineGraphView extends GraphView {
	private boolean drawBackground;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}
}
