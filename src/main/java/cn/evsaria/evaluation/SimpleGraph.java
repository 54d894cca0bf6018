/*
 * Draws two graphs from one fixed six-point series. The launching Intent's "type" extra chooses
 * bar graphs when it equals "bar" and line graphs otherwise. The second graph gets fixed axis
 * labels, and as a line graph it also gets a filled background and a dark red color. Each graph is
 * added to its own container, graph1 or graph2.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

public class SimpleGraph extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphs);

		// init example series data
		GraphViewSeries exampleSeries = new GraphViewSeries(new GraphViewData[] { new GraphViewData(1, 2.0d), new GraphViewData(2, 1.5d), new GraphViewData(2.5, 3.0d),
				new GraphViewData(3, 2.5d), new GraphViewData(4, 1.0d), new GraphViewData(5, 3.0d) });

		GraphView graphView = null;
		// Expects the launching Intent to carry a string extra "type"; any value other than "bar"
		// selects a line graph.
		if (this.getIntent().getStringExtra("type").equals("bar")) {
			graphView = new BarGraphView(this, "GraphViewDemo");
		} else {
			graphView = new LineGraphView(this, "GraphViewDemo");
		}
		// The same series object feeds both graphs, so both plot identical points.
		graphView.addSeries(exampleSeries); // data

		LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
		layout.addView(graphView);

		GraphView graphView2 = null;
		if (getIntent().getStringExtra("type").equals("bar")) {
			graphView2 = new BarGraphView(this, "GraphViewDemo");
		} else {
			graphView2 = new LineGraphView(this, "GraphViewDemo");
			((LineGraphView) graphView2).setDrawBackground(true);
			((LineGraphView) graphView2).setBackgroundColor(Color.rgb(80, 30, 30));
		}
		// Four fixed horizontal and three fixed vertical labels take the place of labels computed
		// from the data.
		graphView2.setHorizontalLabels(new String[] { "2 days ago", "yesterday", "today", "tomorrow" });
		graphView2.setVerticalLabels(new String[] { "high", "middle", "low" });
		graphView2.addSeries(exampleSeries); // data

		LinearLayout layout2 = (LinearLayout) findViewById(R.id.graph2);
		layout2.addView(graphView2);

	}
}
