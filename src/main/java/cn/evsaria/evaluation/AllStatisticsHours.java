/*
 * Shows the current student's training-hour records of one type and opens a detail popup for a
 * tapped row. onCreate sets the layout, caches an inflater and looks up the list and back button.
 * updatelistview then reads the Type extra and starts GetLoginThread when the network is up. The
 * task fetches records for that type and for Session.StudentBosNum, and onPostExecute either shows
 * a no-data toast or binds the records through AllMySimpleCursorOverAdapter. Tapping a row copies
 * the texts shown in its views into AssignmentDialog, which displays them in a popup.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

@SuppressWarnings("deprecation")
public class AllStatisticsHours extends Activity {
	private RadialMenuWidget pieMenu;
	public RadialMenuItem firstChildItem;
	public RadialMenuItem secondChildItem;
	public RadialMenuItem thirdChildItem;
	public RadialMenuItem menuCloseItem;
	public RadialMenuItem menuExpandItem;
	public RadialMenuItem menuItem;
	public RadialMenuItem menuItemok;
	ListView lv;
	/**
	 * Created in onCreate and used by AssignmentDialog to inflate the popup content.
	 */
	private LayoutInflater mInflater;
	Button news_button_back;
	RadioButton Vgood, good, bad;
	RelativeLayout nogood;
	private List<RadialMenuItem> children = new ArrayList<RadialMenuItem>();

	String EvaTrainInContent = "";
	String EvaTrainInfoResult;
	int EvaTrainInfoId = 0;
	char[] cs;
	/**
	 * updatelistview sets type before the task starts, and doInBackground reads it as a request
	 * parameter.
	 */
	String EvaTrainInfo, EvaTrainInfoMore, type;
	List<StatisticsHoursResult> listStatisticsHours = new ArrayList<StatisticsHoursResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_table);
		mInflater = (LayoutInflater) AllStatisticsHours.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		findViewById();
		updatelistview();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Prints a different marker line for landscape and for portrait; any other orientation
		// prints nothing.
		if (AllStatisticsHours.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			System.out.println("1111111111111111111111111111111111");

		} else if (AllStatisticsHours.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			System.out.println("2222222222222222222222222222222222");

		}
	}

	/**
	 * This is a no-argument overload. The calls inside resolve to Activity.findViewById(int), so
	 * it does not recurse.
	 */
	private void findViewById() {
		lv = (ListView) findViewById(R.id.lv);
		news_button_back = (Button) findViewById(R.id.news_button_back);
	}

	public void updatelistview() {
		// type must be assigned before execute(), since the worker thread reads it. A missing
		// extra becomes "0".
		type = getIntent().getIntExtra("Type", 0) + "";
		if (NetHelper.networkIsAvailable(AllStatisticsHours.this
				.getApplicationContext())) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();

		}
		news_button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AllStatisticsHours.this.finish();
			}

		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the texts the row displays rather than the backing StatisticsHoursResult,
				// so the dialog shows exactly what the adapter put into these ids.
				TextView tvcoach = (TextView) view.findViewById(R.id.coach);
				TextView tvtime = (TextView) view.findViewById(R.id.time);
				TextView tvhours = (TextView) view.findViewById(R.id.hours);
				TextView tvstation = (TextView) view.findViewById(R.id.station);
				TextView tvmore = (TextView) view.findViewById(R.id.more);
				AssignmentDialog(tvcoach.getText().toString(), tvtime
						.getText().toString(), tvhours.getText().toString(),
						tvstation.getText().toString(), tvmore.getText()
								.toString());
			}
		});
	}

	/**
	 * 评优好 一般 差
	 * 
	 */
	class OnCheckedChangeListenerImp implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only the third choice shows the nogood panel and the first two hide it. An id
			// matching none of them leaves it unchanged.
			if (Vgood.getId() == checkedId) {
				nogood.setVisibility(View.GONE);
			} else if (good.getId() == checkedId) {
				nogood.setVisibility(View.GONE);
			} else if (bad.getId() == checkedId) {
				nogood.setVisibility(View.VISIBLE);
			}
		}
	}

	// 弹出学时详情对话框
	public void AssignmentDialog(String coach, String time, String hours,
			String station, String more) {
		// Each call inflates a fresh view and builds a new popup.
		View contentView1 = mInflater.inflate(
				R.layout.public_custom_dialog_view2, null);
		// The view given to the constructor is replaced as content by setContentView. The window
		// is focusable and full width.
		final PopupWindow popupWindow = new PopupWindow(
				findViewById(R.id.layout_login_view),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(contentView1);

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

		// Each value gets a fixed label: coach, time, hours, evaluation and note.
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
		/* 设置弹出窗口特征 */
		popupWindow.setAnimationStyle(R.style.AnimationBottomIn);
		// Centered over layout_login_view with no offset. The animation style is set before
		// showing so it applies on entry.
		popupWindow.showAtLocation((View) findViewById(R.id.layout_login_view),
				Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	public class GetLoginThread extends
			AsyncTask<Void, Void, List<StatisticsHoursResult>> {
		@Override
		protected List<StatisticsHoursResult> doInBackground(Void... arg0) {
			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(AllStatisticsHours.this);
			if (isNetworkAvailable) {
				// Whole seconds since a fixed reference instant, so 61,700 ms elapsed gives "61".
				// This one string feeds both MD5 values and the DES value.
				String timeKey = Long.toString((new Date().getTime() - AppUtil
						.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
				String DEStimeKey = "";
				try {
					DEStimeKey = new DESCoder().encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The query is scoped by the Type extra and by the student's
				// Session.StudentBosNum.
				listStatisticsHours = StatisticsHoursListHelper
						.GetStatisticsHoursListByJson("http://eval.example",
								AppUtil.md5("APP_KEY_PLACEHOLDER" + timeKey),
								AppUtil.md5("SECRET_KEY_PLACEHOLDER" + timeKey),
								DEStimeKey, type, Session.StudentBosNum + "");
			} else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// cancel(false) means onPostExecute will not run, so the no-network toast is
				// posted to the UI thread from here.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(AllStatisticsHours.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return listStatisticsHours;
		}

		@Override
		protected void onPostExecute(List<StatisticsHoursResult> result) {
			super.onPostExecute(result);
			// A null result and a first record whose ErrCode is "0" both produce the same no-data
			// toast. The list is bound only in the remaining case.
			if (result == null) {
				Toast.makeText(AllStatisticsHours.this, "没有数据",
						Toast.LENGTH_SHORT).show();
			} else {
				// The first element acts as a status marker. A list whose first ErrCode is "0" is
				// treated as empty, even if it holds more records.
				if (result.get(0).getErrCode().equals("0")) {
					Toast.makeText(AllStatisticsHours.this, "没有数据",
							Toast.LENGTH_SHORT).show();
				} else {

					lv.setAdapter(new AllMySimpleCursorOverAdapter(
							AllStatisticsHours.this, result));
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
}
