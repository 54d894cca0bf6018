/*
 * Lets the user look up coach satisfaction results by typing a coach name. Each text change that
 * leaves a non-empty name while the network is up starts a GetLoginThread, which reads the name on
 * the UI thread and calls CoachSatisfyListHelper on a worker thread. If the first returned entry
 * carries error code "OK", the task installs that list in listCoachSatisfy with a new adapter and
 * swaps the edit box for the search button. That button's click brings the edit box back and
 * clears the shared list. Tapping a row opens CoachSatisfaction with that row's CoachBosNum, and
 * popResult shows one entry as a pie-chart popup.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsaria.evaluation.adapter.CoachSatisfactionQueryListAdapter;
import cn.evsaria.evaluation.core.CoachSatisfyListHelper;
import cn.evsaria.evaluation.result.CoachSatisfy;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class CoachSatisfactionQuery extends Activity{

	/**
	 * Created anew by each successful query in onPostExecute, wrapping the list that just replaced
	 * listCoachSatisfy.
	 */
	CoachSatisfactionQueryListAdapter adapter;

	Button city_back_btn;
	Button city_search_btn;

	ImageView search_empty;
	ListView coachsatisfactionlistview;
	private EditText search_edit;
	LinearLayout title;
	/**
	 * Shared by the task result and the click handlers: onPostExecute replaces it, the search
	 * button clears it, and row clicks index into it by position, so it must match what the
	 * adapter shows.
	 */
	List<CoachSatisfy> listCoachSatisfy = new ArrayList<CoachSatisfy>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coach_satisfaction_query);

		initViews();
		BindControls();
	}

	protected void initViews() {

		title = (LinearLayout) findViewById(R.id.title);
		coachsatisfactionlistview = (ListView) findViewById(R.id.citylist);
		search_edit = (EditText) findViewById(R.id.search_edit);
		city_back_btn = (Button) findViewById(R.id.city_back_btn);
		city_search_btn = (Button) findViewById(R.id.city_search_btn);
		search_empty = (ImageView) findViewById(R.id.search_empty);
	}

	/**
	 * Builds a category renderer to use the provided colors.
	 * 
	 * @param colors
	 *            the colors
	 * @return the category renderer
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		// One SimpleSeriesRenderer is added per color in array order, so colors[i] styles the i-th
		// slice added to the series.
		DefaultRenderer renderer = new DefaultRenderer();
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	
	//弹出评价结果
	private void popResult(CoachSatisfy entity) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup mViewGroup = (ViewGroup) inflater.inflate(
				R.layout.layout_coachsatisfaction, null, true);
		final LinearLayout statisfaction = (LinearLayout) mViewGroup
				.findViewById(R.id.statisfaction);
		// 教练名
		final TextView nicknameView = (TextView) mViewGroup
				.findViewById(R.id.biz_pc_main_info_profile_nickname);
		final Button city_back_btn = (Button) mViewGroup
				.findViewById(R.id.city_back_btn);
		// The popup title shows the current search text, not a name taken from the entity.
		nicknameView.setText(search_edit.getText().toString());

		// Pie Chart Section Names
		String[] code = new String[] { "不满意", "满意" };

		// Pie Chart Section Value
		
		int SatisfyCount = entity.getSatisfyCount();
		// The unsatisfied count is total minus satisfied; e.g. total 10 and satisfied 7 give
		// slices labelled 不满意 (3次) and 满意 (7次).
		int noSatisfyCount = entity.getTotalCount() - entity.getSatisfyCount();
		
		double[] distribution = { noSatisfyCount, SatisfyCount };

		// Color of each Pie Chart Sections
		int[] colors = { Color.RED, Color.BLUE };

		// Instantiating CategorySeries to plot Pie Chart
		CategorySeries distributionSeries = new CategorySeries(
				"Vehicles Chart");
		// code, distribution and colors are parallel arrays matched by index, so unsatisfied is
		// drawn red and satisfied blue; reordering one array means reordering all three.
		for (int i = 0; i < distribution.length; i++) {
			// Adding a slice with its values and name to the Pie Chart
			distributionSeries.add(code[i] + " (" + (int) distribution[i]
					+ "次)", distribution[i]);
		}

		// Instantiating a renderer for the Pie Chart
		DefaultRenderer defaultRenderer = buildCategoryRenderer(colors);

		final View view = ChartFactory.getPieChartView(this,
				distributionSeries, defaultRenderer);
		statisfaction.addView(view);
		// PopUpWindow
		final PopupWindow mPopResult = new PopupWindow(mViewGroup,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		mPopResult.setAnimationStyle(R.style.AnimationBottomIn);
		mPopResult.showAtLocation((View) findViewById(R.id.mainView), Gravity.CENTER,
				0, 0);
		mPopResult.update();

		// This button is a local view from the popup layout, shadowing the activity's field of the
		// same name; it only dismisses the popup.
		city_back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopResult.dismiss();
			}
		});
	}

	protected void BindControls() {
		city_back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		city_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to search mode: the edit box reappears and the old results are cleared
				// from the list the adapter was built on.
				city_search_btn.setVisibility(View.GONE);
				search_edit.setVisibility(View.VISIBLE);

				listCoachSatisfy.clear();
				adapter.notifyDataSetChanged();
				coachsatisfactionlistview.setAdapter(adapter);

			}
		});
		coachsatisfactionlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(CoachSatisfactionQuery.this,
						CoachSatisfaction.class);

				Bundle bundle = new Bundle();
				// arg2 is the clicked position, used as an index into listCoachSatisfy; the coach
				// number is passed on as a string extra.
				bundle.putString("CoachBosNum", "" + listCoachSatisfy.get(arg2)
						.getCoachBosNum());
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change that leaves a non-empty name while the network is up starts a new
				// query task, so each keystroke issues its own request.
				if (!search_edit.getText().toString().equals("")
						&& NetHelper
								.networkIsAvailable(getApplicationContext())) {
					GetLoginThread gvt = new GetLoginThread();
					gvt.execute();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 *	查询教练满意度列表
	 */
	public class GetLoginThread extends
			AsyncTask<Void, Void, List<CoachSatisfy>> {

		// 要查询的教练名，在主线程取
		String coachName;

		/**
		 * When offline the task cancels itself, so AsyncTask calls onCancelled instead of
		 * onPostExecute and the screen is left as it was.
		 */
		@Override
		protected List<CoachSatisfy> doInBackground(Void... params) {

			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(CoachSatisfactionQuery.this);// 获取网络的状态，true含义有网

			if (isNetworkAvailable) {

				// timeKey is the whole seconds elapsed since a fixed reference date; e.g. a
				// difference of 90,500 ms gives "90" because integer division drops the remainder.
				String timeKey = Long
						.toString((new java.util.Date().getTime() - AppUtil
								.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
				String DEStimeKey = "";

				// An encoding failure is only printed, and the request is still sent.
				try {
					DEStimeKey = new DESCoder().encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Both hashes are md5 of a fixed prefix plus timeKey, so they change each second
				// together with the encrypted timeKey sent alongside them.
				return CoachSatisfyListHelper
						.GetCoachSatisfyListByJson(
								"http://service.example",
								AppUtil.md5("APP_KEY_PLACEHOLDER" + timeKey),
								AppUtil.md5("MOBILE_KEY_PLACEHOLDER" + timeKey),
								DEStimeKey, 
								Session.SchoolBosNum+"",
								coachName);
			} else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// Toasts need the UI thread, so the message is posted there from the worker
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(CoachSatisfactionQuery.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<CoachSatisfy> listCoachSatisfy) {
			super.onPostExecute(listCoachSatisfy);

			// A null or empty list changes nothing on screen; the query status is read from the
			// first entry's error code.
			if (listCoachSatisfy != null && !listCoachSatisfy.isEmpty()) {
				if (listCoachSatisfy.get(0).getErrCode().equals("OK")) {
					// Replaces the activity's list with the returned one so that row clicks and
					// the search button's clear act on the data now shown.
					CoachSatisfactionQuery.this.listCoachSatisfy = listCoachSatisfy;
					city_search_btn.setVisibility(View.VISIBLE);
					search_edit.setVisibility(View.GONE);
					search_empty.setVisibility(View.GONE);
					adapter = new CoachSatisfactionQueryListAdapter(
							CoachSatisfactionQuery.this, listCoachSatisfy);
					coachsatisfactionlistview.setAdapter(adapter);
				}else
				{
					// On a non-OK code only the empty-result image is shown; the previous list and
					// the edit box stay as they were.
					search_empty.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The name is captured here because onPreExecute runs on the UI thread, where the
			// EditText may be read, before doInBackground starts.
			coachName = search_edit.getText().toString();
		}

	}

}
