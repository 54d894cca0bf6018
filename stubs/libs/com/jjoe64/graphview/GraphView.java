// Stand-in for GraphView 3 (com.jjoe64.graphview): draws the title, the labels along the edges and its series scaled to the data's range (the subclass draws a series as bars or a line).
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.text.DecimalFormat;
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

	// 画一条数据：xs、ys 是各点在屏幕上的位置，area 是画数据的区域
	protected abstract void drawSeries(Canvas canvas, float[] xs, float[] ys, RectF area, Paint paint);

	@Override
	protected void onDraw(Canvas canvas) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries s : series) {
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.x);
				maxX = Math.max(maxX, d.x);
				minY = Math.min(minY, d.y);
				maxY = Math.max(maxY, d.y);
			}
		}
		// With no labels set, only the lowest and highest values are labelled; GraphView 3
		// generates several evenly spaced labels for the available size.
		String[] hor = horizontalLabels != null ? horizontalLabels : new String[] { label(minX, true), label(maxX, true) };
		String[] ver = verticalLabels != null ? verticalLabels : new String[] { label(maxY, false), label(minY, false) };

		// 深色背景上用白字
		boolean dark = getBackground() instanceof ColorDrawable && Color.luminance(((ColorDrawable) getBackground()).getColor()) < 0.5f;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(dark ? Color.WHITE : Color.DKGRAY);
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
		float text = paint.getTextSize();
		float left = 0;
		for (String v : ver) {
			left = Math.max(left, paint.measureText(v));
		}
		// No grid lines are drawn inside the area, unlike GraphView 3, which draws one at each
		// label.
		RectF area = new RectF(left + text, text * 2, getWidth() - text, getHeight() - text * 2);

		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(title, getWidth() / 2f, text * 1.2f, paint);
		for (int i = 0; i < hor.length; i++) {
			paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == hor.length - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
			canvas.drawText(hor[i], area.left + area.width() * i / Math.max(1, hor.length - 1), getHeight() - text / 2, paint);
		}
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < ver.length; i++) {
			canvas.drawText(ver[i], text / 2, area.top + area.height() * i / Math.max(1, ver.length - 1) + text / 3, paint);
		}

		// Every series gets this one blue; GraphView 3 draws each series in its own style's
		// colour, which this stub's GraphViewSeries does not keep.
		paint.setColor(Color.rgb(0, 119, 204));
		for (GraphViewSeries s : series) {
			float[] xs = new float[s.values.length];
			float[] ys = new float[s.values.length];
			for (int i = 0; i < xs.length; i++) {
				xs[i] = area.left + area.width() * scale(s.values[i].x, minX, maxX);
				ys[i] = area.bottom - area.height() * scale(s.values[i].y, minY, maxY);
			}
			drawSeries(canvas, xs, ys, area, paint);
		}
	}

	// 标签：有 CustomLabelFormatter 用它的，否则（或它给 null）用数字
	private String label(double value, boolean isValueX) {
		String label = customLabelFormatter == null ? null : customLabelFormatter.formatLabel(value, isValueX);
		return label != null ? label : new DecimalFormat("0.##").format(value);
	}

	private static float scale(double value, double min, double max) {
		return max > min ? (float) ((value - min) / (max - min)) : 0.5f;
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
