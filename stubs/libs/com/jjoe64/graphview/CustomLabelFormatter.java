// Stand-in for GraphView 3 (com.jjoe64.graphview): the label formatter callback (null lets the graph make the label).
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
