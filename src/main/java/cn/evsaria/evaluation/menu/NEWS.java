/*
 * Page that shows the school's announcements. Creation inflates layout_news and, when the network
 * is available, starts GetLoginThread immediately. In the background the task builds time-based
 * MD5 and DES keys from the configured interface credentials and requests the news for
 * Session.SchoolBosNum. onPostExecute then reports a null result or an error code by toast, or
 * turns each item into a two-line row. The menu button forwards to the OnOpenListener that the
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
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.evsaria.evaluation.IabeApplication;
import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.Session;
import cn.evsaria.evaluation.core.Config;
import cn.evsaria.evaluation.core.NewsListHelper;
import cn.evsaria.evaluation.result.NewsResultJson;
import cn.evsaria.evaluation.ui.base.FlipperLayout;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾校公告
 */
public class NEWS {
	private Context mContext;
	private View mNEWS;
	private Button home_menu;
	private ListView news_all_list;
	private FlipperLayout.OnOpenListener mOnOpenListener;

	public NEWS(Context context, Activity activity, IabeApplication application) {
		mContext = context;
		mNEWS = LayoutInflater.from(context).inflate(R.layout.layout_news, null);
		initViews();
		BindControls();
	}

	private void initViews() {
		home_menu = (Button) mNEWS.findViewById(R.id.home_menu);
		news_all_list = (ListView) mNEWS.findViewById(R.id.news_all_list);
	}

	private void BindControls() {
		home_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnOpenListener.open();
			}
		});
		// When the network is unavailable nothing is loaded and the list stays empty without a
		// message.
		if (NetHelper.networkIsAvailable(mContext)) {
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();
		}
	}

	public View getView() {
		return mNEWS;
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	// 异步线程调用内部类,用于公告获取
	public class GetLoginThread extends AsyncTask<Void, Void, List<NewsResultJson>> {

		@Override
		protected List<NewsResultJson> doInBackground(Void... params) {
			// Seconds elapsed since a fixed reference time, computed once so that the two MD5 keys
			// and the DES value match.
			String timeKey = Long.toString((new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
			String DEStimeKey = "";
			try {
				// If encoding throws, the trace is printed and DEStimeKey is sent as initialised
				// above.
				DEStimeKey = new DESCoder().encode(timeKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return NewsListHelper.GetNewsListByJson(Config.CNEVALUATION_Intranet,
					AppUtil.md5(Config.interface_username + timeKey), AppUtil.md5(Config.interface_password + timeKey),
					DEStimeKey, Session.SchoolBosNum);
		}

		@Override
		protected void onPostExecute(List<NewsResultJson> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "没有记录", Toast.LENGTH_SHORT).show();
			} else if (!result.get(0).getErrCode().equals("OK")) {
				Toast.makeText(mContext, AppUtil.JudgmentResult(result.get(0).getErrCode()), Toast.LENGTH_SHORT).show();
			} else {
				// 标题，日期和内容
				List<Map<String, String>> data = new ArrayList<Map<String, String>>();
				for (NewsResultJson entity : result) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", entity.getSubject());
					// The date and the body share the second line of the row, split by a newline,
					// so a date D and a body B show as D above B.
					map.put("content", entity.getPublicDate() + "\n" + entity.getContent());
					data.add(map);
				}
				// By matching array order, text1 receives the title and text2 receives the date
				// and body.
				news_all_list.setAdapter(new SimpleAdapter(mContext, data, android.R.layout.simple_list_item_2,
						new String[] { "title", "content" }, new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		}
	}
}
