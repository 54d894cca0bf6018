// Stand-in for HoloGraphLibrary (com.echo.holographlibrary): a line keeps its points and colour.
package com.echo.holographlibrary;

import java.util.ArrayList;
import java.util.List;

public class Line {
	private final List<LinePoint> points = new ArrayList<LinePoint>();
	private int color;

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public void setColor(int color) {
		this.color = color;
	}
}
