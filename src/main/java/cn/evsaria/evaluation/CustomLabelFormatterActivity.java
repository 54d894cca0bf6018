/*
 * Shows two sample graphs of 20 random values from 0 to 19, drawn as bar graphs when the launching
 * intent's "type" extra is "bar" and as line graphs otherwise. The first labels its x axis by size
 * bands, while the second treats x as milliseconds and labels it with dates.
 */
package cn.evsaria.evaluation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CustomLabelFormatterActivity extends Activity {
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphs);

		GraphViewSeries exampleSeries;
		Random rand = new Random();

		GraphViewData[] data = new GraphViewData[20];
		for (int i = 0; i < 20; i++) {
			data[i] = new GraphViewData(i, rand.nextInt(20));
		}
		exampleSeries = new GraphViewSeries(data);

		// first graphview
		final String type = getIntent().getStringExtra("type");
		GraphView graphView;
		if (type.equals("bar")) {
			graphView = new BarGraphView(this, "GraphViewDemo");
		} else {
			graphView = new LineGraphView(this, "GraphViewDemo");
		}
		graphView.addSeries(exampleSeries); // data
		// set custom label formatter
		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				// X labels fall into bands: below 5 is "small", 5 up to below 15 is "middle", and
				// 15 or more is "big"; e.g. x = 7 gives "middle".
				if (isValueX) {
					if (value < 5) {
						return "small";
					} else if (value < 15) {
						return "middle";
					} else {
						return "big";
					}
				}
				return null; // let graphview generate Y-axis label for us
			}
		});
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
		layout.addView(graphView);

		// second graphview
		final long now = new Date().getTime();
		data = new GraphViewData[20];
		for (int i = 0; i < 20; i++) {
			// Points are one day apart starting now; the offset is computed in int, and the
			// largest, 19 × 86,400,000 = 1,641,600,000 ms, still fits below the int limit.
			data[i] = new GraphViewData(now + i * 60 * 60 * 24 * 1000, // another
																		// day
					rand.nextInt(20));
		}
		exampleSeries = new GraphViewSeries(data);

		if (type.equals("bar")) {
			graphView = new BarGraphView(this, "GraphViewDemo");
		} else {
			graphView = new LineGraphView(this, "GraphViewDemo");
			((LineGraphView) graphView).setDrawBackground(true);
		}
		graphView.addSeries(exampleSeries); // data
		// set custom label formatter
		final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (isValueX) {
					// The double x value is cast back to epoch milliseconds and formatted as
					// abbreviated month and day in the default locale.
					return dateFormat.format(new Date((long) value));
				}
				return null; // let graphview generate Y-axis label for us
			}
		});

		layout = (LinearLayout) findViewById(R.id.graph2);
		layout.addView(graphView);
	}
}
