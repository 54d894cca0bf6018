// Stand-in for HoloGraphLibrary (com.echo.holographlibrary): a point keeps its x and y.
package com.echo.holographlibrary;

public class LinePoint {
	float x;
	float y;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
