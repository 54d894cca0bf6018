/*
 * Shows the school-wide satisfaction list, with a back image that closes the screen. BindControls
 * starts GetLoginThread only when the network is up. The task signs its request with time-based
 * credentials, fetches the list into listSchoolSatisfy on a worker thread, and onPostExecute binds
 * the result to the list view. Rows get no click handler here.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.evsaria.evaluation.adapter.SchoolSatisfactionListAdapter;
import cn.evsaria.evaluation.core.SchoolSatisfyListHelper;
import cn.evsaria.evaluation.result.SchoolSatisfy;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllSchoolSatisfaction extends Activity {
	/**
	 * Bound to the id coachsatisfactionlistview in this activity's own layout.
	 */
	ListView coachsatisfactionlistview;
	ImageView img_netease_top;
	SchoolSatisfactionListAdapter adapter;
	List<SchoolSatisfy> listSchoolSatisfy = new ArrayList<SchoolSatisfy>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_all_school_satisfaction);
		initViews();
		BindControls();
	}

	protected void initViews() {
		coachsatisfactionlistview = (ListView) findViewById(R.id.coachsatisfactionlistview);
		img_netease_top = (ImageView) findViewById(R.id.img_netease_top);
	}

	protected void BindControls() {
		img_netease_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AllSchoolSatisfaction.this.finish();
			}
		});
		if (NetHelper.networkIsAvailable(getApplicationContext())) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();
		}
	}

	public class GetLoginThread extends
			AsyncTask<Void, Void, List<SchoolSatisfy>> {
		@Override
		protected List<SchoolSatisfy> doInBackground(Void... arg0) {
			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(AllSchoolSatisfaction.this);
			if (isNetworkAvailable) {
				// Whole seconds since a fixed reference instant, so 125,999 ms elapsed gives
				// "125". Both MD5 values and the DES value are derived from this one string.
				String timeKey = Long.toString((new Date().getTime() - AppUtil
						.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
				String DEStimeKey = "";
				try {
					DEStimeKey = new DESCoder().encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the four credential values are sent; no school id or count is passed,
				// unlike the coach list request.
				listSchoolSatisfy = SchoolSatisfyListHelper
						.GetSchoolSatisfyListByJson("http://eval.example",
								AppUtil.md5("APP_KEY_PLACEHOLDER" + timeKey),
								AppUtil.md5("SECRET_KEY_PLACEHOLDER" + timeKey),
								DEStimeKey);
			} else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// Because cancel(false) makes AsyncTask skip onPostExecute, this toast, posted to
				// the UI thread, is the only response to a lost connection.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(AllSchoolSatisfaction.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return listSchoolSatisfy;
		}

		@Override
		protected void onPostExecute(List<SchoolSatisfy> result) {
			super.onPostExecute(result);
			// 连不上服务器时没有列表
			if (result != null) {
				// A null result, treated as no server connection, leaves the view empty with no
				// message.
				adapter = new SchoolSatisfactionListAdapter(
						AllSchoolSatisfaction.this, result);

				coachsatisfactionlistview.setAdapter(adapter);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
