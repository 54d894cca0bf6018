/*
 * A ProgressBar inflated from layout attributes that always draws with the platform's horizontal
 * bar style.
 */
package cn.evsaria.evaluation.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 列表里的水平进度条
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
