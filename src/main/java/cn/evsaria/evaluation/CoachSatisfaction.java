/*
 * Shows one coach's satisfaction for the current calendar year as a pie chart. onCreate inflates
 * the layout, initViews looks up the views, and BindControls wires the back button, reads the
 * coach number from the launching intent and starts GetLoginThread only when the network is
 * available. The task builds time-based request keys in the background and asks
 * CoachSatisfyListHelper for the coach's records. onPostExecute then either shows a toast, or
 * fills in the coach name and adds a two-slice chart to the statisfaction container. Without
 * network the screen stays empty and shows no message.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsaria.evaluation.core.CoachSatisfyListHelper;
import cn.evsaria.evaluation.core.Config;
import cn.evsaria.evaluation.result.CoachSatisfy;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 单个教练满意度（饼图）
 */
public class CoachSatisfaction extends Activity {
	/**
	 * Container that receives the pie chart view; nothing is added to it unless the request
	 * returns an "OK" result.
	 */
	LinearLayout statisfaction;
	TextView nicknameView;
	Button city_back_btn;
	/**
	 * Coach number from the "CoachBosNum" intent extra; it is read in BindControls before the task
	 * starts, so the background request always sees it.
	 */
	String CoachBosNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coachsatisfaction);
		initViews();
		BindControls();
	}

	protected void initViews() {
		statisfaction = (LinearLayout) findViewById(R.id.statisfaction);
		nicknameView = (TextView) findViewById(R.id.biz_pc_main_info_profile_nickname);
		city_back_btn = (Button) findViewById(R.id.city_back_btn);
	}

	protected void BindControls() {
		city_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CoachBosNum = getIntent().getStringExtra("CoachBosNum");// 教练号
		// With no network nothing is requested and no toast is shown.
		if (NetHelper.networkIsAvailable(getApplicationContext())) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();
		}
	}

	/**
	 * Builds one series renderer per colour, in array order; AChartEngine pairs renderers with pie
	 * slices by index, so colors[0] paints the first slice added.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * 查询教练满意度
	 */
	public class GetLoginThread extends AsyncTask<Void, Void, List<CoachSatisfy>> {
		@Override
		protected List<CoachSatisfy> doInBackground(Void... arg0) {
			// Seconds elapsed since a fixed reference time, as a decimal string; computed once so
			// that both MD5 keys and the DES-encoded value come from the same instant.
			String timeKey = Long.toString((new Date().getTime() - AppUtil
					.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
			// If encoding throws, the trace is printed and this key is sent exactly as initialised
			// here.
			String DEStimeKey = "";
			try {
				DEStimeKey = new DESCoder().encode(timeKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Counts only the current year: year Y gives the range Y-01-01 up to (Y+1)-01-01.
			int year = Calendar.getInstance().get(Calendar.YEAR);// 统计当年的评价
			return CoachSatisfyListHelper.GetCoachSatisfyByCoachBosNum(
					Config.CNEVALUATION_Intranet,
					AppUtil.md5("APP_KEY_PLACEHOLDER" + timeKey),
					AppUtil.md5("SECRET_KEY_PLACEHOLDER" + timeKey), DEStimeKey,
					year + "-01-01", (year + 1) + "-01-01", CoachBosNum);
		}

		@Override
		protected void onPostExecute(List<CoachSatisfy> result) {
			super.onPostExecute(result);
			// Only the first element is inspected: its ErrCode decides success, and on "OK" its
			// counts drive the chart; any further elements are ignored.
			if (result == null || result.isEmpty()) {
				Toast.makeText(CoachSatisfaction.this, "没有数据", Toast.LENGTH_SHORT).show();
			} else if (!result.get(0).getErrCode().equals("OK")) {
				Toast.makeText(CoachSatisfaction.this, AppUtil.JudgmentResult(result.get(0).getErrCode()), Toast.LENGTH_SHORT).show();
			} else {
				// 教练名和满意/不满意饼图
				CoachSatisfy entity = result.get(0);
				nicknameView.setText(entity.getCoachName());
				int SatisfyCount = entity.getSatisfyCount();
				// The unsatisfied count is derived, not read: a total of 10 with 7 satisfied gives
				// 3.
				int noSatisfyCount = entity.getTotalCount() - entity.getSatisfyCount();
				CategorySeries categorySeries = new CategorySeries("Vehicles Chart");
				// The unsatisfied slice is added first so it takes Color.RED, and the satisfied
				// slice second so it takes Color.BLUE; reordering either list swaps the colours.
				categorySeries.add("不满意 (" + noSatisfyCount + "次)", noSatisfyCount);
				categorySeries.add("满意 (" + SatisfyCount + "次)", SatisfyCount);
				statisfaction.addView(ChartFactory.getPieChartView(CoachSatisfaction.this,
						categorySeries, buildCategoryRenderer(new int[] { Color.RED, Color.BLUE })));
			}
		}
	}
}
