// Stand-in for GraphView 3 (com.jjoe64.graphview): a series keeps the data points it is given; the graph draws them.
package com.jjoe64.graphview;

import com.jjoe64.graphview.GraphView.GraphViewData;

public class GraphViewSeries {
	final GraphViewData[] values;

	public GraphViewSeries(GraphViewData[] values) {
		this.values = values;
	}
}
