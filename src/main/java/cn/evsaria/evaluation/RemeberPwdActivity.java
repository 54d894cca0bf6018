/*
 * Binds an account number and a phone number to this device, then looks up the student tied to the
 * device. A button click checks that both fields are filled in and that the network is up, then
 * starts GetLoginThread. That task shows a loading popup, sends a time-keyed request carrying the
 * device serial, and turns the numeric reply into a toast. On reply "1" it chains GetLoginThread1,
 * which queries student info by serial number and opens MainActivity or relaunches this screen.
 * The click handler fills cardNumStr and phoneNumber before the tasks run, and the background
 * threads read them.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsaria.evaluation.core.UserHelper;
import cn.evsaria.evaluation.result.UserResultJson;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemeberPwdActivity extends Activity {

	/**
	 * Each GetLoginThread run builds this in onPreExecute; it is dismissed either in onPostExecute
	 * or in the no-network branch on the UI thread.
	 */
	PopupWindow popupWindow;

	EditText cardNumAuto;
	EditText passwordET;
	Button logBT;
	Button cancelBT;
	CheckBox savePasswordCB;
	Resources res;
	TextView city;
	RelativeLayout select_city;
	LinearLayout layout;
	LinearLayout linearlayout02;
	RelativeLayout layout_top;
	ProgressDialog progressDialog;
	private LayoutInflater mInflater;
	/**
	 * Raw server reply to the binding request, which GetLoginThread.doInBackground returns as its
	 * result.
	 */
	String bingding;
	String toActivity="";

	/**
	 * Set by the login click on the UI thread before GetLoginThread starts, then read from its
	 * background thread.
	 */
	String cardNumStr;
	String passwordStr;
	String domain;
	String key;
	String verification;
	String EcpasswordStr;
	String phoneNumber;

	CheckBox autoLogin;
	SharedPreferences sp;

	ImageView img_netease_top;
	boolean isNetWorkMode;
	/**
	 * Replaced by the result of the serial-number lookup in GetLoginThread1.
	 */
	List<UserResultJson> listUser = new ArrayList<UserResultJson>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_login);
		res = getResources();
		TelephonyManager tm = (TelephonyManager) this .getSystemService(Context.TELEPHONY_SERVICE);
		tm.getLine1Number();
		// Used only in GetLoginThread.onPreExecute to inflate the loading dialog content.
		mInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE); 
		// initViews must run first, because BindControls attaches listeners to the views it finds.
		initViews();
		BindControls();

	}

	protected void initViews() {
		this.layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		this.cardNumAuto = (EditText) findViewById(R.id.loginusername);
		this.passwordET = (EditText) findViewById(R.id.loginpassword);
		this.img_netease_top = (ImageView) findViewById(R.id.img_netease_top);
		this.logBT = (Button) findViewById(R.id.do_login_button);
		this.cancelBT = (Button) findViewById(R.id.do_register_text);
	}

	protected void BindControls() {

		res = getResources();
		// The top image and the cancel button both just close this screen.
		img_netease_top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cancelBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		logBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				cardNumStr = cardNumAuto.getText().toString();
				// The second input field, with the layout id loginpassword, is treated as the
				// phone number sent to the server.
				phoneNumber = passwordET.getText().toString();
				verification = "GDJP" + AppUtil.GetVersionName(RemeberPwdActivity.this);

				// Fields are checked in order, so if both are empty only the account message is
				// shown.
				if (cardNumStr.equals("")) {
					Toast.makeText(RemeberPwdActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
				} else if (phoneNumber.equals("")) {
					Toast.makeText(RemeberPwdActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The network is checked here before the task starts and again inside the
					// task, because it can drop in between.
					boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
					if (isNetworkAvailable) {
						GetLoginThread gvt = new GetLoginThread();
						gvt.execute();
					} else {
						Toast.makeText(RemeberPwdActivity.this, "网络部给力", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	/**
	 * Sends the device-binding request and shows its outcome; its popup lives from onPreExecute to
	 * onPostExecute.
	 */
	public class GetLoginThread extends AsyncTask<Void, Void, String> {
		protected String doInBackground(Void... params) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
			if (isNetworkAvailable) {
				// 距 1974-02-01 03:02:00 的秒数
				long date = new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime();
				String timeKey = Long.toString(date / 1000);
				String DEStimeKey = "";
				try {
					DESCoder descoder = new DESCoder();
					// If encoding throws, DEStimeKey stays empty and the request is still sent
					// with an empty param3.
					DEStimeKey = descoder.encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String serialString = android.os.Build.SERIAL; // 获取设备 ID  
				System.out.println("设备ID:"+serialString);
				// Each placeholder is filled by a separate replace; account and phone go through
				// Uri.encode so characters such as & or spaces stay inside their parameter, while
				// the serial is inserted as-is.
				String url="{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=UpdateSerialNum&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}";
				url=url.replace("{domain}", "http://evaluation.example");
				// Both hashes combine a fixed prefix with the same timeKey, so param1 to param3
				// change every second.
				url=url.replace("{param1}", AppUtil.md5("YOUR_APP_KEY"+timeKey));
				url=url.replace("{param2}", AppUtil.md5("YOUR_APP_SECRET"+timeKey));
				url=url.replace("{param3}", DEStimeKey);
				url=url.replace("{param4}", Uri.encode(cardNumStr));
				url=url.replace("{param5}",serialString);
				url=url.replace("{param6}", Uri.encode(phoneNumber));

				bingding = NetHelper.GetContentFromUrl(url);
			} else {
				// 没有网络：不出结果，在主线程关掉等待框并提示
				cancel(false);
				runOnUiThread(new Runnable() {
					public void run() {
						popupWindow.dismiss();
						Toast.makeText(RemeberPwdActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return bingding;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			popupWindow.dismiss();
			// Reply codes: "0" failed, "1" bound (then the user lookup runs), "2" already bound,
			// "3" wrong document, "4" bound to another device; any other reply shows no toast.
			if (result.equals("0")) {
				Toast.makeText(RemeberPwdActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				Toast.makeText(RemeberPwdActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
				// If the network is gone by now, nothing follows the success toast.
				boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
				if (isNetworkAvailable) {
					GetLoginThread1 gvt = new GetLoginThread1();
					gvt.execute();
				} 
			} else if (result.equals("2")) {
				Toast.makeText(RemeberPwdActivity.this, "已经绑定", Toast.LENGTH_SHORT).show();
			} else if (result.equals("3")) {
				Toast.makeText(RemeberPwdActivity.this, "证件不对", Toast.LENGTH_SHORT).show();
			}else if (result.equals("4")) {
				Toast.makeText(RemeberPwdActivity.this, "已经绑定其他的设备", Toast.LENGTH_SHORT).show();
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			View contentView1 = mInflater.inflate(R.layout.layout_loading_dialog, null);  
	        // Anchored on layout_login_view at full width; the final true makes the popup
	        // focusable, so it takes input while the request runs.
	        popupWindow = new PopupWindow(findViewById(R.id.layout_login_view), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);  
	        popupWindow.setContentView(contentView1);  
	        popupWindow.showAtLocation((View) findViewById(R.id.layout_login_view), Gravity.CENTER, 0, 0);  
	        popupWindow.update();
		}
	}

	//判断用户
	public class GetLoginThread1 extends AsyncTask<Void, Void, List<UserResultJson>> {
		/**
		 * Uses the same seconds-based key as the binding request but sends only the device serial,
		 * not the account or phone.
		 */
		protected List<UserResultJson> doInBackground(Void... params) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
			if (isNetworkAvailable) {
				// 距 1974-02-01 03:02:00 的秒数
				long date = new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime();
				String timeKey = Long.toString(date / 1000);
				String DEStimeKey = "";
				try {
					DESCoder descoder = new DESCoder();
					DEStimeKey = descoder.encode(timeKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String serialString = android.os.Build.SERIAL; // 获取设备 ID  
				listUser = UserHelper.GetStudentInfoBySerialNum("http://evaluation.example", AppUtil.md5("YOUR_APP_KEY"+timeKey ), AppUtil.md5("YOUR_APP_SECRET"+timeKey), DEStimeKey, serialString);
			} else {
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(RemeberPwdActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return listUser;
		}

		protected void onPostExecute(List<UserResultJson> result) {
			super.onPostExecute(result);
			// Only the first element's error code is used; JudgmentResult maps it to text that
			// picks the route.
			if (result == null) {
				Toast.makeText(RemeberPwdActivity.this, "返回为NULL", Toast.LENGTH_SHORT).show();
			} else if (AppUtil.JudgmentResult(result.get(0).getErrCode()).equals("数据不存在")) {
				// Starts a fresh instance of this screen and finishes the current one, so the user
				// sees an empty form again.
				startActivity(new Intent(RemeberPwdActivity.this, RemeberPwdActivity.class));
				finish();
			} else if (AppUtil.JudgmentResult(result.get(0).getErrCode()).equals("OK")) {
				// OK means the serial resolves to a student, so the flow moves on to MainActivity
				// and leaves this screen.
				startActivity(new Intent(RemeberPwdActivity.this, MainActivity.class));
				finish();
			} else {
				Toast.makeText(RemeberPwdActivity.this, AppUtil.JudgmentResult(result.get(0).getErrCode()), Toast.LENGTH_SHORT).show();
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
