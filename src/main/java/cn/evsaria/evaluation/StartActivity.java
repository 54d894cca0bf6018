/*
 * Runs the app's launch flow, first checking a remote server for a newer build and then looking up
 * the device's user record by its serial number. onCreate starts GetVersionThread only when a
 * network is available. Its result either opens an update popup or goes straight to
 * GetLoginThread. GetLoginThread's error code decides between the main screen, the
 * remember-password screen or a toast. Both popups need mInflater and the static res, which
 * onCreate sets before any task runs.
 */
package cn.evsaria.evaluation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsaria.evaluation.core.UserHelper;
import cn.evsaria.evaluation.result.AppResult;
import cn.evsaria.evaluation.result.UserResultJson;
import cn.evsaria.evaluation.service.UpdateService;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.DESCoder;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Run is used only as the body of a background thread started from the message-only popup's cancel
 * button.
 */
public class StartActivity extends IabeActivity implements Runnable
{
	// 资源对象
	static Resources res;
	PopupWindow popupWindow;
	private LayoutInflater mInflater;
	// 程序唯一标识符
	String InstallationUuId = "";
	/**
	 * Shared between GetLoginThread's background step, which replaces it with the server lookup,
	 * and its return value; it starts as an empty list.
	 */
	List<UserResultJson> listUser = new ArrayList<UserResultJson>();

	/**
	 * Without a network no task is started, so the activity stays on the start layout with no
	 * message.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_start);
		res = getResources();
		// 获取渲染器
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String SerialNumber = Build.SERIAL;
		System.out.println("设备ID" + SerialNumber);
		/* 判断网络是否连接 */
		if (NetHelper.networkIsAvailable(getApplicationContext()))
		{
			// 先检查更新，再判断是否直接进入软件
			GetVersionThread gvt = new GetVersionThread();
			gvt.execute();
		}
	}

	/* 等待一秒后进入记住密码页面 */
	public void run()
	{
		// Runs off the UI thread, so the one-second sleep delays the switch to RemeberPwdActivity
		// without freezing the screen; finish keeps this screen out of the back stack.
		try
		{
			Thread.sleep(1000);
			startActivity(new Intent(this, RemeberPwdActivity.class));
			finish();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 弹出框
	 */
	public void AssignmentDialog(final String downLoadUrl, String message)
	{
		// 渲染Dialog布局
		View contentView1 = mInflater.inflate(R.layout.public_custom_dialog_view, null);
		// 创建popwindow
		final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.mainView), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		// The popup is focusable (last constructor argument true), so it takes touch and key input
		// until dismissed.
		popupWindow.setContentView(contentView1);
		// 处理确定按钮
		Button ok = (Button) contentView1.findViewById(R.id.MenuQuitDialogOK);
		// 处理取消按钮
		Button cancel = (Button) contentView1.findViewById(R.id.MenuQuitDialogCancel);
		// 显示静态内容
		TextView quit_dialog_content = (TextView) contentView1.findViewById(R.id.quit_dialog_content);
		// 显示更新内容
		quit_dialog_content.setText(message);
		// 确定按钮
		ok.setOnClickListener(new View.OnClickListener()
		{
			// 确定按钮的响应事件
			public void onClick(View v)
			{
				// The popup stays open; the download URL passed in is handed to UpdateService
				// under the "apkUrl" extra.
				Intent intent = new Intent(StartActivity.this, UpdateService.class);
				intent.putExtra("apkUrl", downLoadUrl);
				startService(intent);
			}

		});

		// 取消按钮
		cancel.setOnClickListener(new View.OnClickListener()
		{
			// 取消按钮的响应事件
			public void onClick(View v)
			{
				// Declining the update dismisses the popup and continues with the login lookup,
				// the same path taken when the app is up to date.
				popupWindow.dismiss();
				new GetLoginThread().execute();
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.mainView), Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/**
	 * Variant with no download target: the confirm button does nothing, and cancel dismisses and
	 * starts this activity's run on a new thread.
	 */
	public void AssignmentDialog(String message)
	{
		// 渲染Dialog布局
		View contentView1 = mInflater.inflate(R.layout.public_custom_dialog_view, null);
		// 创建popwindow
		final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.mainView), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(contentView1);
		// 处理确定按钮
		Button ok = (Button) contentView1.findViewById(R.id.MenuQuitDialogOK);
		// 处理取消按钮
		Button cancel = (Button) contentView1.findViewById(R.id.MenuQuitDialogCancel);
		// 显示静态内容
		TextView quit_dialog_content = (TextView) contentView1.findViewById(R.id.quit_dialog_content);
		// 显示提示内容
		quit_dialog_content.setText(message);
		// 确定按钮
		ok.setOnClickListener(new View.OnClickListener()
		{
			// 确定按钮不做处理
			public void onClick(View v)
			{
			}

		});

		// 取消按钮
		cancel.setOnClickListener(new View.OnClickListener()
		{
			// 取消按钮的响应事件
			public void onClick(View v)
			{
				popupWindow.dismiss();
				new Thread(StartActivity.this).start();
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.mainView), Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	/**
	 * Fetches the latest version record in the background and decides on the UI thread whether to
	 * offer an update or go on to the login lookup.
	 */
	public class GetVersionThread extends AsyncTask<Void, Void, AppResult>
	{
		@Override
		protected void onPreExecute()
		{

		}

		@Override
		protected AppResult doInBackground(Void... params)
		{
			AppResult entity = null;

			// The "{domain}" placeholder is replaced before the request, giving the version-query
			// address.
			String url = "{domain}/LoginAndroid.aspx?method=2".replace("{domain}", "http://mobile.evalserver.example/AndroidServer");
			try
			{
				System.out.println(url);
				String dataString = NetHelper.GetContentFromUrl(url);
				System.out.println(dataString);

				// A reply of exactly "108" shows the timeout message popup instead of being
				// parsed, and the task then returns null.
				if (dataString.equals("108"))
				{
					AssignmentDialog("网络连接超时");
				}
				else
				{
					try
					{
						List<AppResult> list = new ArrayList<AppResult>();
						// Expects an object whose "List" field holds an "IatestVersion" array; any
						// missing field or type mismatch is caught below and yields null.
						JSONObject jsonObject = new JSONObject(dataString).getJSONObject("List");
						// 获取jsonObject中的json数组
						JSONArray jsonArray = jsonObject.getJSONArray("IatestVersion");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++)
						{
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							// 将数组中的每一个对象转成json对象并取出各字段的值
							String appTitle = jsonObject1.getString("apptitle");

							String version = jsonObject1.getString("version");
							int innerVersion = jsonObject1.getInt("innerVersion");
							// 文件本地url
							String fileLocalUrl = jsonObject1.getString("fileLocalUrl");
							// 升级备注
							String updateRemark = jsonObject1.getString("updateRemark");
							// 摘要
							String summary = jsonObject1.getString("summary");
							// 超链接
							String link = jsonObject1.getString("link");
							entity = new AppResult();
							// 设置返回的json值
							entity.SetAppTitle(appTitle);
							entity.SetInnerVersion(innerVersion);
							entity.SetVersion(version);
							entity.SetFileLocalUrl(fileLocalUrl);
							entity.SetUpdateRemark(updateRemark);
							entity.SetSummary(summary);
							entity.SetLink(link);
							list.add(entity);
						}
						// Every array entry is parsed, but only the first is returned.
						return list.get(0);
					}
					catch (Exception e)
					{
						Log.e("setting_update_parseJson", e.toString());
					}
				}
			}
			catch (Exception e)
			{
				Log.e("setting_update", e.toString());
			}
			// Reached on any parse or network exception, so onPostExecute treats all failures
			// alike and proceeds to the login lookup.
			return null;
		}

		@Override
		protected void onPostExecute(AppResult entity)
		{
			super.onPostExecute(entity);
			if (entity == null)
			{
				new GetLoginThread().execute();
			}
			else
			{
				// 下载路径
				String downLoadUrl = "http://mobile.evalserver.example/AndroidServer/" + entity.GetFileLocalUrl();
				// 更新内容
				String newVersion = entity.GetVersion();
				String updateRemark = entity.GetUpdateRemark();
				// 获取服务器的最新版本
				int latestVersion = entity.GetInnerVersion();
				// 获取当前的版本
				int version = AppUtil.GetVersionCode(StartActivity.this);
				// Compares integer build numbers: server 5 with installed 4 shows the update
				// popup, while 4 with 4 or 3 enters directly.
				if (latestVersion <= version)
				{
					// 直接进入软件
					new GetLoginThread().execute();
				}
				else
				{
					// 显示Dialog
					String message = res.getString(R.string.config_update_dialog_new_version).replace("{version}", newVersion).replace("{updateRemark}",
							updateRemark);
					// The message fills the "{version}" and "{updateRemark}" placeholders of the
					// string resource with the server's values.
					AssignmentDialog(downLoadUrl, message);
				}

			}
		}
	}

	// 判断是否直接进入软件
	public class GetLoginThread extends AsyncTask<Void, Void, List<UserResultJson>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		/**
		 * Builds time-based request keys and asks UserHelper for the student bound to this
		 * device's serial number.
		 */
		@Override
		protected List<UserResultJson> doInBackground(Void... params)
		{
			// 判断网络状态
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
			// The timestamp is whole seconds since a fixed reference date, e.g. 1000 seconds later
			// gives "1000"; if DES encoding throws, DEStimeKey stays empty and the request still
			// goes out.
			if (isNetworkAvailable)
			{
				// 定义一个时间戳
				String timeKey = Long.toString((new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
				// 定义一个加密的时间戳
				String DEStimeKey = "";
				DESCoder des = null;
				try
				{
					des = new DESCoder();
					DEStimeKey = des.encode(timeKey);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				String domain = "http://wtjp.evalserver.example";
				// Both keys are MD5 digests of a constant prefix joined with the same timestamp,
				// so they change every second.
				String keyone = AppUtil.md5("KEY_ONE_SALT_PLACEHOLDER" + timeKey);
				// 密钥为固定前缀加时间戳的MD5
				String keytwo = AppUtil.md5("KEY_TWO_SALT_PLACEHOLDER" + timeKey);
				// 设备ID
				String SerialNum = Build.SERIAL;
				listUser = UserHelper.GetStudentInfoBySerialNum(domain, keyone, keytwo, DEStimeKey, SerialNum);

			}
			else
			{
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// After cancel(false), AsyncTask calls onCancelled instead of onPostExecute, so
				// this toast is the only feedback; it is posted to the UI thread because
				// doInBackground runs off it.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						Toast.makeText(StartActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Returns the shared field, so the result is also kept on the activity.
			return listUser;
		}

		/**
		 * Only the first record's error code is examined, mapped to text by AppUtil.JudgmentResult
		 * and tested in order.
		 */
		@Override
		protected void onPostExecute(List<UserResultJson> result)
		{
			super.onPostExecute(result);
			// 如果返回值是Null
			if (result == null)
			{
				Toast.makeText(StartActivity.this, "返回为NULL", Toast.LENGTH_SHORT).show();
			}
			// 返回值为:数据不存在
			// 跳转到Login
			else if (AppUtil.JudgmentResult(result.get(0).getErrCode()).equals("数据不存在"))
			{
				// A "数据不存在" result means the device has no stored record, so the user is sent to
				// the remember-password screen.
				startActivity(new Intent(StartActivity.this, RemeberPwdActivity.class));
				finish();
			}
			// 返回值为:系统维护错误
			else if (AppUtil.JudgmentResult(result.get(0).getErrCode()).equals("系统维护"))
			{
				// Maintenance and wrong-version results only show a toast and leave the user on
				// this screen.
				Toast.makeText(StartActivity.this, "系统维护中…请稍后再进行尝试(预留出现严重BUG时 停止使用)", Toast.LENGTH_SHORT).show();
			}
			// 返回值为:版本不正确
			else if (AppUtil.JudgmentResult(result.get(0).getErrCode()).equals("版本不正确"))
			{
				Toast.makeText(StartActivity.this, "版本不正确，请更新到最新版本再使用", Toast.LENGTH_SHORT).show();
			}
			// 返回值为:其他错误
			else if (!AppUtil.JudgmentResult(result.get(0).getErrCode()).equals("OK"))
			{
				// Any other non-"OK" text is shown to the user as returned by JudgmentResult.
				Toast.makeText(StartActivity.this, AppUtil.JudgmentResult(result.get(0).getErrCode()), Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Only an "OK" result opens MainActivity, and finish removes the launch screen
				// from the back stack.
				startActivity(new Intent(StartActivity.this, MainActivity.class));
				finish();
			}
		}
	}
}
