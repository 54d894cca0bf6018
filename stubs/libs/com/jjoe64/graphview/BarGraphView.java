// Stand-in for GraphView 3 (com.jjoe64.graphview): a bar graph; draws each series as a bar per data point, side by side.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BarGraphView extends GraphView {
	public BarGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	protected void drawSeries(Canvas canvas, float[] xs, float[] ys, RectF area, Paint paint) {
		float width = area.width() / ys.length;
		for (int i = 0; i < ys.length; i++) {
			canvas.drawRect(area.left + width * i + 1, ys[i], area.left + width * (i + 1) - 1, area.bottom, paint);
		}
	}
}
