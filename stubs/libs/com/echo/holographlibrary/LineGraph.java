// Stand-in for HoloGraphLibrary (com.echo.holographlibrary): inflated from a layout; keeps its lines, Y range, filled line and point listener; draws nothing.
package com.echo.holographlibrary;

import android.content.Context;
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

	public void setOnPointClickedListener(OnPointClickedListener listener) {
		this.listener = listener;
	}

	public List<Line> getLines() {
		return lines;
	}

	public interface OnPointClickedListener {
		void onClick(int lineIndex, int pointIndex);
	}
}
