/*
 * Lists per-coach satisfaction for the current school and opens a coach's detail screen when a row
 * is tapped. onCreate binds the views, then BindControls wires the back image and the row clicks
 * and, when the network is up, starts GetLoginThread. That task builds time-based credentials off
 * the UI thread and fetches the list into listCoachSatisfy. onPostExecute hands that same list
 * object to the adapter, so row positions and the field stay aligned for the click handler.
 * popResult can draw a two-slice satisfied/unsatisfied pie chart for one entry in a popup.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsaria.evaluation.adapter.CoachSatisfactionListAdapter;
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

public class AllCoachSatisfaction extends Activity{
	ListView coachsatisfactionlistview;
	ImageView img_netease_top;
	CoachSatisfactionListAdapter adapter;
	/**
	 * Starts empty so the click handler always has a list to index. The background task replaces
	 * it with the fetched list, which may be null; onPostExecute checks for that.
	 */
	List<CoachSatisfy> listCoachSatisfy = new ArrayList<CoachSatisfy>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coach_satisfaction);
		initViews();
		BindControls();
	}
	protected void initViews() {
		coachsatisfactionlistview = (ListView)findViewById(R.id.coachsatisfactionlistview);
		img_netease_top = (ImageView)findViewById(R.id.img_netease_top);
	}
	/**
	 * Builds one SimpleSeriesRenderer per color, in array order. The pie chart colors slices by
	 * renderer index, so colors must be listed in the same order as the slices are added.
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
	 * 弹出满意度饼图
	 */
	private void popResult(CoachSatisfy entity ){
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup mViewGroup = (ViewGroup) inflater.inflate(R.layout.layout_coachsatisfaction, null);
		LinearLayout statisfaction = (LinearLayout)mViewGroup.findViewById(R.id.statisfaction);
		TextView accouter = (TextView)mViewGroup.findViewById(R.id.biz_pc_main_info_profile_nickname);
		Button city_back_btn = (Button)mViewGroup.findViewById(R.id.city_back_btn);
		accouter.setText(entity.getCoachName().toString());
		DefaultRenderer renderer = buildCategoryRenderer(new int[] {
				Color.RED, Color.BLUE });
		CategorySeries categorySeries = new CategorySeries("Vehicles Chart");
		// Unsatisfied is derived as total minus satisfied. For example, total 10 and satisfied 7
		// give slices labelled 不满意 (3次) and 满意 (7次), that is, dissatisfied and satisfied with
		// their counts.
		int SatisfyCount = entity.getSatisfyCount();
		int noSatisfyCount = entity.getTotalCount() - entity.getSatisfyCount();

		// This slice is added before the satisfied one, so it takes the first renderer color (red)
		// and satisfied takes blue.
		categorySeries.add("不满意 (" + noSatisfyCount + "次)", noSatisfyCount);
        categorySeries.add("满意 (" + SatisfyCount + "次)", SatisfyCount);
		View view = ChartFactory.getPieChartView(this, categorySeries, renderer);
		statisfaction.addView(view);
		// The popup is focusable and full width. The view passed to the constructor is replaced as
		// content on the next line, and the window is shown centered over layout_login_view.
		final PopupWindow mPopResult = new PopupWindow(findViewById(R.id.layout_top), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopResult.setContentView(mViewGroup);
		mPopResult.setAnimationStyle(R.style.AnimationBottomIn);
		mPopResult.showAtLocation((View) findViewById(R.id.layout_login_view), Gravity.CENTER, 0, 0);
		mPopResult.update();
		// The back button inside the popup only dismisses it; the activity stays open.
		city_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopResult.dismiss();
			}
		});

	}
	protected void BindControls() {
		img_netease_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 AllCoachSatisfaction.this.finish();
			}
		});
		// The row position indexes listCoachSatisfy directly, which works because the adapter
		// holds the same list object. The coach's BosNum is passed as a string under the key
		// CoachBosNum.
		coachsatisfactionlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AllCoachSatisfaction.this,
						CoachSatisfaction.class);
				Bundle bundle = new Bundle();
				bundle.putString("CoachBosNum",
						listCoachSatisfy.get(position).getCoachBosNum()+"");
				intent.putExtras(bundle);
				AllCoachSatisfaction.this.startActivity(intent);
			}
			
		});
		 // The network is checked here and again in the background. If it is down here, no task
		 // runs and the list stays empty with no message.
		 if (NetHelper.networkIsAvailable(getApplicationContext())) {
			 GetLoginThread gvt = new GetLoginThread();
			 gvt.execute();
		 }
	}
	public class GetLoginThread extends AsyncTask<Void, Void, List<CoachSatisfy>>
	{
		@Override
		protected List<CoachSatisfy> doInBackground(Void... arg0) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(AllCoachSatisfaction.this);
		    if (isNetworkAvailable) {
				// Whole seconds since a fixed reference instant, as a decimal string. Integer
				// division truncates, so 90,500 ms elapsed gives "90". This one string feeds both
				// MD5 values and the DES value, so all three credentials describe the same moment.
				String timeKey = Long.toString((new Date().getTime() - AppUtil
						.ParseDate("1974-02-01 03:02:00").getTime())/1000);
				String DEStimeKey = "";
				// If DES encoding throws, the error is only printed and DEStimeKey keeps its
				// initial value, so the request is still sent.
				try {
					DEStimeKey = new DESCoder().encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A blocking network call on the worker thread. The school comes from
				// Session.SchoolBosNum.
				listCoachSatisfy = CoachSatisfyListHelper.GetCoachSatisfyList(
						"http://eval.example",
						AppUtil.md5("APP_KEY_PLACEHOLDER" + timeKey),
						AppUtil.md5("SECRET_KEY_PLACEHOLDER" + timeKey), DEStimeKey,
						Session.SchoolBosNum+"", "10");
			}else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// After cancel(false), AsyncTask calls onCancelled instead of onPostExecute, so
				// this toast is the only feedback. Toasts must be shown on the UI thread, hence
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(AllCoachSatisfaction.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Returns the field even after cancelling, but a cancelled task's result never reaches
			// onPostExecute.
			return listCoachSatisfy;
		}
		@Override
		protected void onPostExecute(List<CoachSatisfy> result) {
			super.onPostExecute(result);
			// 连不上服务器时没有列表
			if (result != null) {
				// This runs on the UI thread. A null result leaves the list view without an
				// adapter and shows no message.
				adapter= new CoachSatisfactionListAdapter(AllCoachSatisfaction.this, result);
			
				coachsatisfactionlistview.setAdapter(adapter);
			}
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
		}
	}
}
