// Stand-in for AChartEngine (org.achartengine): the chart view keeps its series and renderer; draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	public CategorySeries getSeries() {
		return series;
	}
}
