/*
 * Fetches the current student's hour-statistics records in the background and shows them in a
 * list; tapping a row opens a popup that repeats that row's details. onCreate looks up the views,
 * then updatelistview reads the "Type" extra, starts GetLoginThread when a network is reachable,
 * and attaches the back-button and row-click listeners. GetLoginThread builds a time key from the
 * clock, encodes and hashes it for the helper call, and stores the fetched list in
 * listStatisticsHours. Its onPostExecute hands that list to AllMySimpleCursorOverAdapter. The
 * row-click handler reads the text back out of the row views that adapter filled.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsaria.evaluation.adapter.AllMySimpleCursorOverAdapter;
import cn.evsaria.evaluation.core.StatisticsHoursListHelper;
import cn.evsaria.evaluation.result.StatisticsHoursResult;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import com.touchmenotapps.widget.radialmenu.menu.v1.RadialMenuItem;
import com.touchmenotapps.widget.radialmenu.menu.v1.RadialMenuWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticsOverHours extends Activity {
	String EvaTrainInfo;
	String EvaTrainInfoMore;
	String EvaTrainInfoResult;
	RadioButton good;
	RadioButton Vgood;
	RadioButton bad;
	char[] cs;
	public RadialMenuItem firstChildItem;
	public RadialMenuItem secondChildItem;
	public RadialMenuItem thirdChildItem;
	public RadialMenuItem menuCloseItem;
	public RadialMenuItem menuExpandItem;
	public RadialMenuItem menuItem;
	public RadialMenuItem menuItemok;
	private RadialMenuWidget pieMenu;
	private List<RadialMenuItem> children = new ArrayList<RadialMenuItem>();
	ListView lv;
	Button news_button_back;
	RelativeLayout nogood;
	String type;
	private LayoutInflater mInflater;
	String EvaTrainInContent = "";
	int EvaTrainInfoId = 0;
	/**
	 * Written by GetLoginThread.doInBackground with the helper's result and then returned by that
	 * method; when its network check fails, the field is left as it was.
	 */
	List<StatisticsHoursResult> listStatisticsHours = new ArrayList<StatisticsHoursResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_over_hours);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Has to run before updatelistview, which attaches listeners to lv and news_button_back
		// and would otherwise find them null.
		findViewById();
		updatelistview();
	}

	/**
	 * 屏幕方向发生改变时调用此方法。
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs which orientation is now active; no layout is reloaded here.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("1111111111111111111111111111111111");
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			System.out.println("2222222222222222222222222222222222");
		}
	}

	/**
	 * 取得控件
	 */
	private void findViewById() {
		lv = (ListView) findViewById(R.id.lv);
		news_button_back = (Button) findViewById(R.id.news_button_back);
	}

	public void updatelistview() {
		// The integer extra becomes its decimal text (a missing extra gives "0"), which is the
		// form passed to the helper as the type.
		type = getIntent().getIntExtra("Type", 0) + "";
		// The fetch starts only when a network is reachable; with none, lv gets no adapter and
		// nothing is shown from here, but the listeners below are still attached.
		if (NetHelper.networkIsAvailable(getApplicationContext())) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();
		}
		news_button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The popup's fields are read back from the tapped row's text views, so they show
				// exactly what AllMySimpleCursorOverAdapter wrote, including an empty time when
				// that adapter could not parse the dates.
				TextView tvcoach = (TextView) arg1.findViewById(R.id.coach);
				TextView tvtime = (TextView) arg1.findViewById(R.id.time);
				TextView tvhours = (TextView) arg1.findViewById(R.id.hours);
				TextView tvstation = (TextView) arg1.findViewById(R.id.station);
				TextView tvmore = (TextView) arg1.findViewById(R.id.more);
				AssignmentDialog(tvcoach.getText().toString(), tvtime.getText()
						.toString(), tvhours.getText().toString(), tvstation
						.getText().toString(), tvmore.getText().toString());
			}
		});

	}

	/**
	 * 提示
	 */
	public void AssignmentDialog(String coach, String time, String hours,
			String station, String more) {

		// 自定义弹出菜单布局
		View contentView1 = mInflater.inflate(
				R.layout.public_custom_dialog_view2, null);
		// 创建弹出窗口
		final PopupWindow popupWindow = new PopupWindow(
				findViewById(R.id.layout_login_view),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 利用自定义的布局控件作为弹出内容
		popupWindow.setContentView(contentView1);
		// The five text views get a label prefix plus coach, time, hours, evaluation and
		// postscript, in that order.
		TextView textView3 = (TextView) contentView1
				.findViewById(R.id.textView3);
		TextView textView4 = (TextView) contentView1
				.findViewById(R.id.textView4);
		TextView textView5 = (TextView) contentView1
				.findViewById(R.id.textView5);
		TextView textView6 = (TextView) contentView1
				.findViewById(R.id.textView6);
		TextView textView7 = (TextView) contentView1
				.findViewById(R.id.textView7);
		Button cancel = (Button) contentView1
				.findViewById(R.id.MenuQuitDialogCancel);
		textView3.setText("教练员:" + coach);
		textView4.setText("时间:" + time);
		textView5.setText("学时:" + hours);
		textView6.setText("评价:" + station);
		textView7.setText("附言:" + more);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// 使用自定义的动画
		popupWindow.setAnimationStyle(R.style.AnimationBottomIn);
		// Centred over layout_login_view; because the popup was created focusable, it takes input
		// until the cancel button dismisses it.
		popupWindow.showAtLocation((View) findViewById(R.id.layout_login_view),
				Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/**
	 * 后台获取学时统计数据的线程
	 * 
	 */
	public class GetLoginThread extends
			AsyncTask<Void, Void, List<StatisticsHoursResult>> {

		/**
		 * Runs on the main thread with doInBackground's return value; it is skipped after
		 * doInBackground calls cancel, since a cancelled AsyncTask calls onCancelled instead.
		 */
		@Override
		protected void onPostExecute(List<StatisticsHoursResult> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(StatisticsOverHours.this, "没有数据",
						Toast.LENGTH_SHORT).show();
			} else {
				// 错误码为0表示没有数据
				if (result.get(0).getErrCode().equals("0")) {
					Toast.makeText(StatisticsOverHours.this, "没有数据",
							Toast.LENGTH_SHORT).show();
				} else {
					lv.setAdapter(new AllMySimpleCursorOverAdapter(
							StatisticsOverHours.this, result));
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<StatisticsHoursResult> doInBackground(Void... params) {
			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(StatisticsOverHours.this);
			if (isNetworkAvailable) {
				// The key is the whole seconds elapsed since a fixed reference instant, with
				// integer division truncating; for example, a gap of 90,500 ms gives "90".
				String timeKey = Long
						.toString((new Date().getTime() - AppUtil.ParseDate(
								"1974-02-01 03:02:00").getTime()) / 1000);
				String DEStimeKey = "";
				try {
					// If encoding throws, the trace is printed and the empty string is sent as the
					// encoded key, so the request still goes out.
					DEStimeKey = new DESCoder().encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 获取完成的学时
				listStatisticsHours = StatisticsHoursListHelper
						.GetStatisticsHoursListByJson(
								"http://ws.driving-eval.example",
								AppUtil.md5("USER_KEY_PLACEHOLDER" + timeKey),
								AppUtil.md5("EVA_KEY_PLACEHOLDER" + timeKey),
								DEStimeKey, type,
								Session.StudentBosNum + "");
			} else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// The toast has to be created on the main thread, which is why this background
				// method goes through runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(StatisticsOverHours.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			// In the no-network branch this returns the field's earlier contents, which are
			// discarded because the task is already cancelled.
			return listStatisticsHours;
		}

	}

	/**
	 * Hides nogood for the Vgood and good choices and shows it for bad; any other checked id
	 * leaves it unchanged.
	 */
	class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
		// group 为监听事件的组
		// checkedId 为选中的选项对应的ID
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (Vgood.getId() == checkedId) {
				nogood.setVisibility(View.GONE);
			} else if (good.getId() == checkedId) {
				nogood.setVisibility(View.GONE);
			} else if (bad.getId() == checkedId) {
				nogood.setVisibility(View.VISIBLE);
			}
		}
	}
}
