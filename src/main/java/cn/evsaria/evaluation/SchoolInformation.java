/*
 * Shows a list of school information fetched from the server when the screen opens. onCreate loads
 * the layout, finds the back button and list view, and BindControls wires the back button and, if
 * the network is up, starts GetLoginThread. That task computes a seconds-based time key, encrypts
 * it, and fetches the records through SchoolInformationListHelper. onPostExecute installs an
 * adapter only when the first record's error code is "OK", and otherwise leaves the list empty.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.evsaria.evaluation.adapter.SchoolInformationListAdapter;
import cn.evsaria.evaluation.core.SchoolInformationListHelper;
import cn.evsaria.evaluation.result.SchoolInformationResult;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/// <summary>
/// 驾校信息
/// </summary>
public class SchoolInformation extends Activity {

	Button back_btn;
	ListView coachsatisfactionlistview;
	/**
	 * Replaced by the background fetch; the adapter is built from this field, which holds the same
	 * list as the task result after a fetch.
	 */
	List<SchoolInformationResult> listSchoolInformation = new ArrayList<SchoolInformationResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_school_information);
		this.initViews();
		this.BindControls();
	}

	protected void initViews() {
		this.back_btn = (Button) this.findViewById(R.id.city_back_btn);
		this.coachsatisfactionlistview = (ListView) findViewById(R.id.citylist);
	}

	protected void BindControls() {

		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Without a network, no task starts and no message is shown, so the list stays empty.
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if (isNetworkAvailable) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();
		}
	}

	public class GetLoginThread extends AsyncTask<Void, Void, List<SchoolInformationResult>> {
		protected List<SchoolInformationResult> doInBackground(Void... params) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(SchoolInformation.this);
			if (isNetworkAvailable) {
				// 距 1974-02-01 03:02:00 的秒数
				long date = new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime();
				String timeKey = Long.toString(date / 1000);
				String DEStimeKey = "";
				try {
					DESCoder descoder = new DESCoder();
					// If encoding throws, an empty string is passed as the encrypted key.
					DEStimeKey = descoder.encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listSchoolInformation = SchoolInformationListHelper.GetSchoolInformationListByJson("http://evaluation.example", AppUtil.md5("YOUR_APP_KEY"+timeKey ), AppUtil.md5("YOUR_APP_SECRET"+timeKey), DEStimeKey);
			} else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(SchoolInformation.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return listSchoolInformation;
		}

		protected void onPostExecute(List<SchoolInformationResult> result) {
			super.onPostExecute(result);
			// A null or empty result leaves the list unset, and only the first record's code
			// decides whether the list is shown.
			if (result != null && !result.isEmpty()) {
				if (result.get(0).getErrCode().equals("OK")) {
					SchoolInformationListAdapter adapter = new SchoolInformationListAdapter(SchoolInformation.this, listSchoolInformation);
					coachsatisfactionlistview.setAdapter(adapter);
				}
			}

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
