// Stand-in for GraphView 3 (com.jjoe64.graphview): a bar graph; keeps what GraphView keeps, draws nothing.
package com.jjoe64.graphview;

import android.content.Context;

public class BarGraphView extends GraphView {
	public BarGraphView(Context context, String title) {
		super(context, title);
	}
}
