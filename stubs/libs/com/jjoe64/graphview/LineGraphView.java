// Stand-in for GraphView 3 (com.jjoe64.graphview): a line graph; draws each series as a line, filled below when setDrawBackground(true).
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class LineGraphView extends GraphView {
	private boolean drawBackground;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}

	@Override
	protected void drawSeries(Canvas canvas, float[] xs, float[] ys, RectF area, Paint paint) {
		Path line = new Path();
		for (int i = 0; i < xs.length; i++) {
			if (i == 0) {
				line.moveTo(xs[i], ys[i]);
			} else {
				line.lineTo(xs[i], ys[i]);
			}
		}
		if (drawBackground) {
			Path fill = new Path(line);
			fill.lineTo(xs[xs.length - 1], area.bottom);
			fill.lineTo(xs[0], area.bottom);
			fill.close();
			// The fill uses the series colour at alpha 100, whereas the library's LineGraphView
			// fills with its own settable background colour.
			paint.setAlpha(100);
			canvas.drawPath(fill, paint);
			paint.setAlpha(255);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawPath(line, paint);
		paint.setStyle(Paint.Style.FILL);
	}
}
