/*
 * Page that loads the current student's training hour records and shows them with
 * HoursListAdapter. The constructor inflates layout_hours and, if the network is available, starts
 * GetLoginThread at once, so the request begins as soon as the page is created. The background
 * step derives time-based keys and calls HoursListHelper with the student number from Session.
 * onPostExecute, on the main thread, then shows either a toast or the list. The activity and
 * application arguments are not kept, and the menu button forwards to the OnOpenListener that the
 * host sets.
 */
package cn.evsaria.evaluation.menu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.evsaria.evaluation.IabeApplication;
import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.Session;
import cn.evsaria.evaluation.adapter.HoursListAdapter;
import cn.evsaria.evaluation.core.Config;
import cn.evsaria.evaluation.core.HoursListHelper;
import cn.evsaria.evaluation.result.HoursResultJson;
import cn.evsaria.evaluation.ui.base.FlipperLayout;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.Date;
import java.util.List;

/**
 * 考试申请（练车课时）
 */
public class HOURSFRIENDS {
	private Context mContext;
	private View mHOURSFRIENDS;
	private Button home_menu;
	private ListView lv;
	private FlipperLayout.OnOpenListener mOnOpenListener;

	public HOURSFRIENDS(Context context, Activity activity, IabeApplication application) {
		mContext = context;
		mHOURSFRIENDS = LayoutInflater.from(context).inflate(R.layout.layout_hours, null);
		initViews();
		BindControls();
	}

	private void initViews() {
		home_menu = (Button) mHOURSFRIENDS.findViewById(R.id.home_menu);
		lv = (ListView) mHOURSFRIENDS.findViewById(R.id.lv);
	}

	private void BindControls() {
		home_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnOpenListener.open();
			}
		});
		// Without network there is no request and no message, and the list stays empty.
		if (NetHelper.networkIsAvailable(mContext)) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();
		}
	}

	public View getView() {
		return mHOURSFRIENDS;
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	// 异步线程调用内部类,用于考试申请获取
	public class GetLoginThread extends AsyncTask<Void, Void, List<HoursResultJson>> {

		@Override
		protected List<HoursResultJson> doInBackground(Void... params) {
			// Seconds since a fixed reference time, computed once so that both MD5 keys, built
			// from the configured interface credentials, and the DES value all use the same
			// instant.
			String timeKey = Long.toString((new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
			String DEStimeKey = "";
			try {
				// On failure the trace is printed and DEStimeKey is sent exactly as initialised
				// above.
				DEStimeKey = new DESCoder().encode(timeKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Concatenating with "" turns the student number into a String, whatever its declared
			// type.
			return HoursListHelper.GetHoursListByJson(Config.CNEVALUATION_Intranet,
					AppUtil.md5(Config.interface_username + timeKey), AppUtil.md5(Config.interface_password + timeKey),
					DEStimeKey, Session.StudentBosNum + "");
		}

		@Override
		protected void onPostExecute(List<HoursResultJson> result) {
			super.onPostExecute(result);
			// A null result shows "没有记录"; otherwise only the first element's ErrCode chooses
			// between an error toast from AppUtil.JudgmentResult and the list.
			if (result == null) {
				Toast.makeText(mContext, "没有记录", Toast.LENGTH_SHORT).show();
			} else if (!result.get(0).getErrCode().equals("OK")) {
				Toast.makeText(mContext, AppUtil.JudgmentResult(result.get(0).getErrCode()), Toast.LENGTH_SHORT).show();
			} else {
				// On success every element, including the first, is handed to the adapter.
				lv.setAdapter(new HoursListAdapter(mContext, result));
			}
		}
	}
}
