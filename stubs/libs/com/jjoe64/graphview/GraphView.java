// Stand-in for GraphView 3 (com.jjoe64.graphview): keeps the title, series, labels and label formatter it is given; draws nothing.
package com.jjoe64.graphview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {
	private final String title;
	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private String[] horizontalLabels;
	private String[] verticalLabels;
	private CustomLabelFormatter customLabelFormatter;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public void addSeries(GraphViewSeries series) {
		this.series.add(series);
	}

	public void setHorizontalLabels(String[] horlabels) {
		this.horizontalLabels = horlabels;
	}

	public void setVerticalLabels(String[] verlabels) {
		this.verticalLabels = verlabels;
	}

	public void setCustomLabelFormatter(CustomLabelFormatter customLabelFormatter) {
		this.customLabelFormatter = customLabelFormatter;
	}

	// 一个数据点
	public static class GraphViewData {
		private final double x;
		private final double y;

		public GraphViewData(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}
}
