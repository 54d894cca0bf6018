// Stand-in for AChartEngine (org.achartengine): the chart view draws the pie, a slice per category in its renderer's colour, and each category's label beside it.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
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

	// 左边饼图（从顶上顺时针），右边每块的名称，用该块的颜色
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The text size is fixed at 16 scaled pixels; the library's pie takes label sizes from the
		// renderer, whose size setters are empty in this stub.
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
		float pad = paint.getTextSize();
		float size = Math.min(getWidth() / 2f, getHeight()) - pad * 2;
		RectF oval = new RectF(pad, pad, pad + size, pad + size);
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			total += series.getValue(i);
		}
		float start = -90;
		for (int i = 0; i < series.getItemCount(); i++) {
			paint.setColor(renderer.getSeriesRendererAt(i).getColor());
			float sweep = (float) (360 * series.getValue(i) / total);
			if (sweep > 0) {
				canvas.drawArc(oval, start, sweep, true, paint);
				start += sweep;
			}
			canvas.drawText(series.getCategory(i), pad * 2 + size, pad * 2 * (i + 1), paint);
		}
	}
}
