/*
 * Draws one orange line through the fixed points (0,5), (8,8) and (10,4) on the layout's
 * LineGraph, with the y range set to 0–10 and the area under line index 0 filled; point clicks are
 * received but not acted on.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.LineGraph.OnPointClickedListener;
import com.echo.holographlibrary.LinePoint;

public class EvaluationSystemActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_linegraph);

		Line l = new Line();
		LinePoint p = new LinePoint();
		p.setX(0);
		p.setY(5);
		l.addPoint(p);
		p = new LinePoint();
		p.setX(8);
		p.setY(8);
		l.addPoint(p);
		p = new LinePoint();
		p.setX(10);
		p.setY(4);
		l.addPoint(p);

		l.setColor(Color.parseColor("#FFBB33"));

		LineGraph li = (LineGraph) findViewById(R.id.linegraph);
		li.addLine(l);
		li.setRangeY(0, 10);
		// Index 0 is the only line added, the one built above.
		li.setLineToFill(0);

		li.setOnPointClickedListener(new OnPointClickedListener() {
			@Override
			public void onClick(int lineIndex, int pointIndex) {
			}
		});

	}
}
