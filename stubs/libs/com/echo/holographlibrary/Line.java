// Stand-in for HoloGraphLibrary (com.echo.holographlibrary): a line keeps its points and colour, which the graph draws.
package com.echo.holographlibrary;

import java.util.ArrayList;
import java.util.List;

public class Line {
	final List<LinePoint> points = new ArrayList<LinePoint>();
	int color;

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public void setColor(int color) {
		this.color = color;
	}
}
