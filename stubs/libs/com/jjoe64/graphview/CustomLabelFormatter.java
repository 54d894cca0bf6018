// Stand-in for GraphView 3 (com.jjoe64.graphview): the label formatter callback; the graph draws its text for the first and last value (null: the number).
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
