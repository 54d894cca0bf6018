// Stand-in for HoloGraphLibrary (com.echo.holographlibrary): inflated from a layout; draws each line through its points in its colour within the Y range, the line to fill filled below; keeps the point listener.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineGraph extends View {
	private final List<Line> lines = new ArrayList<Line>();
	private float minY;
	private float maxY;
	private int lineToFill = -1;
	private OnPointClickedListener listener;

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addLine(Line line) {
		lines.add(line);
	}

	public void setRangeY(float min, float max) {
		minY = min;
		maxY = max;
	}

	public void setLineToFill(int indexOfLine) {
		lineToFill = indexOfLine;
	}

	/**
	 * Only stored: this stub handles no touches, so onClick is never called, while the library's
	 * LineGraph calls it when a point is touched.
	 */
	public void setOnPointClickedListener(OnPointClickedListener listener) {
		this.listener = listener;
	}

	public List<Line> getLines() {
		return lines;
	}

	// X 按所有点的范围，Y 按 setRangeY 的范围
	@Override
	protected void onDraw(Canvas canvas) {
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		for (Line line : lines) {
			for (LinePoint p : line.points) {
				minX = Math.min(minX, p.x);
				maxX = Math.max(maxX, p.x);
			}
		}
		float pad = getResources().getDisplayMetrics().density * 16;
		float width = getWidth() - pad * 2, height = getHeight() - pad * 2, bottom = getHeight() - pad;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(pad / 4);
		// Only each line's path is drawn, with no dot at each point as the library's graph draws.
		for (int i = 0; i < lines.size(); i++) {
			Line line = lines.get(i);
			Path path = new Path();
			float firstX = 0, x = 0;
			for (LinePoint p : line.points) {
				x = pad + (maxX > minX ? (p.x - minX) / (maxX - minX) : 0.5f) * width;
				float y = bottom - (maxY > minY ? (p.y - minY) / (maxY - minY) : 0.5f) * height;
				if (path.isEmpty()) {
					firstX = x;
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setColor(line.color);
			if (i == lineToFill) {
				Path fill = new Path(path);
				fill.lineTo(x, bottom);
				fill.lineTo(firstX, bottom);
				fill.close();
				paint.setAlpha(100);
				canvas.drawPath(fill, paint);
				paint.setAlpha(255);
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	public interface OnPointClickedListener {
		void onClick(int lineIndex, int pointIndex);
	}
}
