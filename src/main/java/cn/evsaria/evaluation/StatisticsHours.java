/*
 * Shows a student's training-hour records in a list and lets the student submit an evaluation for
 * one of them. On creation, updatelistview reads the "Type" extra, starts GetLoginThread to fetch
 * records into listStatisticsHours and wires the click handlers. When the type is "0", tapping a
 * row stores its ID and opens AssignmentDialog. The dialog records the chosen rating and a
 * three-character flag string in shared fields, and InsertEvaTrainInfoThread then submits them. A
 * success reply clears the list and fetches the records again.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.evsaria.evaluation.adapter.AllMySimpleCursorOverAdapter;
import cn.evsaria.evaluation.core.EvaTrainInfoHelper;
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

/**
 * 学生学时评价列表
 */

public class StatisticsHours extends Activity
{
	ListView lv; // 列表控件
	Button news_button_back;// 返回按钮
	private LayoutInflater mInflater;

	/**
	 * type is the "Type" intent extra as a decimal string; EvaTrainInfoResult holds the code of
	 * the rating option picked in the dialog ("2", "1" or "0").
	 */
	String type, EvaTrainInfoResult;

	/**
	 * EvaTrainInfo receives the server reply code from the submit task; EvaTrainInfoMore is the
	 * free-text remark with blanks removed by AppUtil.replaceBlank.
	 */
	String EvaTrainInfo,EvaTrainInfoMore;
	AllMySimpleCursorOverAdapter adapter;// 适配器

	/**
	 * Filled by GetLoginThread off the UI thread and read by the row click handler to map a
	 * position to a record ID, so positions match the adapter only while both use the same list.
	 */
	List<StatisticsHoursResult> listStatisticsHours = new ArrayList<StatisticsHoursResult>();
	
	/**
	 * Three-character flag string sent with the evaluation, built from cs when OK is pressed.
	 */
	String EvaTrainInContent = "";
	
	/**
	 * ID of the record being evaluated, set on row click and read later by
	 * InsertEvaTrainInfoThread.
	 */
	int EvaTrainInfoId=0;
	
	/**
	 * One char per detail checkbox ('1' checked, '0' not). It is null until a rating option is
	 * picked, and OK uses that null to require a choice.
	 */
	char[] cs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_hours); // 引入主屏幕XML

		// The inflater is kept in a field because AssignmentDialog needs it each time a dialog is
		// built.
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		findViewById(); // 初始化控件
		
		// Must run after findViewById, because it attaches listeners to lv and the back button.
		updatelistview(); // 更新ListView
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{

		}
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{

		}
	}

	private void findViewById()
	{

		lv = (ListView) findViewById(R.id.lv);
		news_button_back = (Button) findViewById(R.id.news_button_back);
	}

	public void updatelistview()
	{
		// A missing extra gives 0 and so "0", which is the only type whose rows open the
		// evaluation dialog.
		type = getIntent().getIntExtra("Type", 0) + "";// 获取传来的类型

		// 如果网络可用则取Json数据
		if (NetHelper.networkIsAvailable(getApplicationContext()))
		{
			// The fetch starts only when the network is up; otherwise the list stays empty and no
			// message is shown here.
			GetLoginThread gvt = new GetLoginThread();
			gvt.execute();

		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()// 为列表加点击事件
				{

					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// For any other type, rows are read-only and clicks do nothing.
						if (type.equals("0"))
						{
							EvaTrainInfoId = listStatisticsHours.get(position).getID();
							AssignmentDialog(EvaTrainInfoId);
						}
					}

				});

		news_button_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});

		// Set the center Circle to show menu
		pieMenu = new RadialMenuWidget(this);

		// Builds a radial menu: a close item in the centre, plus normal, normalok and an
		// expandable item with three children. Every item's action only dismisses the menu.
		menuCloseItem = new RadialMenuItem(getString(R.string.close), null);
		menuCloseItem.setDisplayIcon(android.R.drawable.ic_menu_close_clear_cancel);

		menuItem = new RadialMenuItem(getString(R.string.normal), getString(R.string.normal));
		menuItemok = new RadialMenuItem(getString(R.string.normalok), getString(R.string.normalok));

		menuItem.setOnMenuItemPressed(new RadialMenuItem.RadialMenuItemClickListener()
		{
			@Override
			public void execute()
			{
				pieMenu.dismiss();
			}
		});
		menuItemok.setOnMenuItemPressed(new RadialMenuItem.RadialMenuItemClickListener()
		{
			@Override
			public void execute()
			{
				pieMenu.dismiss();
			}
		});
		firstChildItem = new RadialMenuItem(getString(R.string.main_menu), getString(R.string.main_menu));
		firstChildItem.setOnMenuItemPressed(new RadialMenuItem.RadialMenuItemClickListener()
		{
			@Override
			public void execute()
			{
				pieMenu.dismiss();
			}
		});
		secondChildItem = new RadialMenuItem(getString(R.string.contact), getString(R.string.contact));
		secondChildItem.setOnMenuItemPressed(new RadialMenuItem.RadialMenuItemClickListener()
		{
			@Override
			public void execute()
			{
				pieMenu.dismiss();
			}
		});
		thirdChildItem = new RadialMenuItem(getString(R.string.about), getString(R.string.about));
		thirdChildItem.setOnMenuItemPressed(new RadialMenuItem.RadialMenuItemClickListener()
		{
			@Override
			public void execute()
			{
				pieMenu.dismiss();
			}
		});

		menuExpandItem = new RadialMenuItem(getString(R.string.expandable), getString(R.string.expandable));
		// Set this menu item as an expandable one
		children.add(firstChildItem);
		// children is a field, so each call to updatelistview appends these three items again.
		children.add(secondChildItem);
		children.add(thirdChildItem);
		menuExpandItem.setMenuChildren(children);

		menuCloseItem.setOnMenuItemPressed(new RadialMenuItem.RadialMenuItemClickListener()
		{
			/**
			 * Perform the action for the menu item selected
			 */
			@Override
			public void execute()
			{
				pieMenu.dismiss();
			}
		});

		// A speed of 0 turns off the menu's open animation.
		pieMenu.setAnimationSpeed(0L);

		// Set the location of the pie menu
		pieMenu.setSourceLocation(200, 200);

		pieMenu.setIconSize(15, 30);
		pieMenu.setTextSize(13);

		// The line surrounding the menu items
		pieMenu.setOutlineColor(0xff000000, 225);

		// The circle that makes up the inner part of the pie menu
		pieMenu.setInnerRingColor(0xaa66cc, 180);

		// The color that makes up the outer part of the menu
		pieMenu.setOuterRingColor(0x0099cc, 180);

		// Set the center circle and the menu options available
		pieMenu.setCenterCircle(menuCloseItem);
		// The double-brace anonymous ArrayList adds the three ring entries in display order.
		pieMenu.addMenuEntry(new ArrayList<RadialMenuItem>()
		{
			{
				add(menuItem);
				add(menuItemok);
				add(menuExpandItem);
			}
		});

	}

	// 异步线程调用内部类,用于信息获取
	public class GetLoginThread extends AsyncTask<Void, Void, List<StatisticsHoursResult>>
	{

		/**
		 * Runs on a worker thread and rechecks the network, because it may have dropped since
		 * updatelistview checked it.
		 */
		@Override
		protected List<StatisticsHoursResult> doInBackground(Void... params)
		{
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(StatisticsHours.this);

			if (isNetworkAvailable) // 如果网络可以用
			{
				// Seconds elapsed since a fixed reference time, as a decimal string. For example,
				// a difference of 5,000,000 ms gives "5000". This value seeds both MD5 tokens and
				// the DES-encoded key.
				String timeKey = Long.toString((new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);

				// If DES encoding throws, the exception is only printed and the request is sent
				// with an empty key.
				String DEStimeKey="";
				try
				{
					DESCoder	 descoder=new DESCoder();
					DEStimeKey=descoder.encode(timeKey);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// The two MD5 tokens are computed from the same timeKey as the DES value, so all
				// three describe one moment.
				listStatisticsHours = StatisticsHoursListHelper.GetStatisticsHoursListByJson("http://eval.example", // 取得信息
						AppUtil.md5("USER_SALT_PLACEHOLDER" + timeKey), AppUtil.md5("EVA_SALT_PLACEHOLDER" + timeKey), 
						DEStimeKey, type, Session.StudentBosNum + "");
			}
			else
			{
				// 没有网络：不出结果，在主线程提示
				cancel(false);
				// After cancel(false), AsyncTask calls onCancelled instead of onPostExecute. The
				// toast is posted with runOnUiThread because this code runs off the UI thread.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						Toast.makeText(StatisticsHours.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				});
			}

			// Returns the shared list field itself, so the adapter and the click handler both work
			// on the same object.
			return listStatisticsHours;
		}

		@Override
		protected void onPostExecute(List<StatisticsHoursResult> result)
		{
			super.onPostExecute(result);

			// Three outcomes: a null result shows "没有记录". An error code of "0" on the first
			// element shows "没有数据". Anything else is bound to the list through a new adapter.
			if (result == null)
			{
				Toast.makeText(StatisticsHours.this, "没有记录", Toast.LENGTH_SHORT).show();
			}
			else if (result.get(0).getErrCode().equals("0"))
			{
				Toast.makeText(StatisticsHours.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// A new adapter is created on each fetch, replacing the previous one.
				adapter = new AllMySimpleCursorOverAdapter(StatisticsHours.this, result); // 数据适配器与XML绑定
				lv.setAdapter(adapter);
			}

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

	}

	// 异步线程调用内部类,用于提交评价
		public class InsertEvaTrainInfoThread extends AsyncTask<Void, Void, String>
		{

			/**
			 * Reads EvaTrainInfoId, EvaTrainInfoResult, EvaTrainInContent and EvaTrainInfoMore,
			 * which the dialog's OK handler set before starting this task.
			 */
			@Override
			protected String doInBackground(Void... params)
			{
				boolean isNetworkAvailable = NetHelper.networkIsAvailable(StatisticsHours.this);

				if (isNetworkAvailable) // 如果网络可以用
				{
					// Derives the time key and its two MD5 tokens the same way as GetLoginThread.
					String timeKey = Long.toString((new Date().getTime() - AppUtil.ParseDate("1974-02-01 03:02:00").getTime()) / 1000);
					
					String DEStimeKey="";
					try
					{
						DESCoder	 descoder=new DESCoder();
						DEStimeKey=descoder.encode(timeKey);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					System.out.println(timeKey);
					
					
					// The reply code is stored in the EvaTrainInfo field and returned for
					// onPostExecute.
					EvaTrainInfo = EvaTrainInfoHelper.GetEvaTrainInfoByJson("http://eval.example", // 提交评价
							AppUtil.md5("USER_SALT_PLACEHOLDER" + timeKey), AppUtil.md5("EVA_SALT_PLACEHOLDER" + timeKey),
							DEStimeKey, EvaTrainInfoId + "",Session.StudentBosNum + "",EvaTrainInfoResult,EvaTrainInContent,EvaTrainInfoMore);
				}
				else
				{
					// 没有网络：不出结果，在主线程提示
					cancel(false);
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast.makeText(StatisticsHours.this, "网络不给力", Toast.LENGTH_SHORT).show();
						}
					});
				}

				return EvaTrainInfo;
			}

			@Override
			protected void onPostExecute(String result)
			{
				super.onPostExecute(result);
				
				// Maps reply codes to messages: "0" no data, "1" success, "2" hours need no
				// evaluation, "3" failure. Any other code shows nothing.
				if(result.equals("0"))
				{
					Toast.makeText(StatisticsHours.this, "没有数据", Toast.LENGTH_SHORT).show();
				}else if(result.equals("1"))
				{
					Toast.makeText(StatisticsHours.this, "评价成功", Toast.LENGTH_SHORT).show();
					//清空listStatisticsHours中的元素
					listStatisticsHours.clear(); 
					// After success, the list is emptied and redrawn first, and then a new fetch
					// reloads it, so the evaluated record drops out if the server no longer
					// returns it.
					adapter.notifyDataSetChanged();
					lv.setAdapter(adapter);
					
					// 如果网络可用则重新取Json数据
					if (NetHelper.networkIsAvailable(getApplicationContext()))
					{
						GetLoginThread gvt = new GetLoginThread();
						gvt.execute();

					}
					
				}else if(result.equals("2"))
				{
					Toast.makeText(StatisticsHours.this, "学时无需评价", Toast.LENGTH_SHORT).show();
				}else if(result.equals("3"))
				{
					Toast.makeText(StatisticsHours.this, "评价失败", Toast.LENGTH_SHORT).show();
				}

				
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

		}
	
	/* 显示评价对话框 */
	public void AssignmentDialog(final int EvaTrainInfoId)
	{

		// Resets cs to null so that OK in a new dialog rejects submission until a rating option is
		// picked.
		cs = null; // 新对话框还没有选择评价
		View view = mInflater.inflate(R.layout.public_custom_dialog_view1, null);
		// The last argument makes the popup focusable, so the remark EditText can receive keyboard
		// input.
		final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.layout_login_view), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(view);

		Button btnOK = (Button) view.findViewById(R.id.MenuQuitDialogOK);
		Button btnCancel = (Button) view.findViewById(R.id.MenuQuitDialogCancel);
		
		final LinearLayout linearLayout4=(LinearLayout)view.findViewById(R.id.linearLayout4);
		
		final LinearLayout linearLayout_system_festival1=(LinearLayout)view.findViewById(R.id.linearLayout_system_festival1);
		final LinearLayout linearLayout_me_festival2=(LinearLayout)view.findViewById(R.id.linearLayout_me_festival2);
		final LinearLayout linearLayout_schedule3=(LinearLayout)view.findViewById(R.id.linearLayout_schedule3);
		final CheckBox cb_system_festival1=(CheckBox)view.findViewById(R.id.cb_system_festival1);
		final	CheckBox cb_me_festival2=(CheckBox)view.findViewById(R.id.cb_me_festival2);
		final CheckBox cb_schedule3=(CheckBox)view.findViewById(R.id.cb_schedule3);
		
				
		
		final LinearLayout linearLayout_system_festival=(LinearLayout)view.findViewById(R.id.linearLayout_system_festival);
		final LinearLayout linearLayout_me_festival=(LinearLayout)view.findViewById(R.id.linearLayout_me_festival);
		final LinearLayout linearLayout_schedule=(LinearLayout)view.findViewById(R.id.linearLayout_schedule);
		final	CheckBox cb_system_festival=(CheckBox)view.findViewById(R.id.cb_system_festival);
		final	CheckBox cb_me_festival=(CheckBox)view.findViewById(R.id.cb_me_festival);
		final	CheckBox cb_schedule=(CheckBox)view.findViewById(R.id.cb_schedule);
		
		final EditText	editText_taskAndMetting_taskContent=(EditText)view.findViewById(R.id.editText_taskAndMetting_taskContent);
		
		
		// The three rating rows act as a radio group. Each one marks itself selected, clears the
		// other two and sets the rating code and the starting flags.
		linearLayout_system_festival1.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				cb_system_festival1.setButtonDrawable(R.drawable.radio_sel);
				cb_me_festival2.setButtonDrawable(R.drawable.radio_bg);
				cb_schedule3.setButtonDrawable(R.drawable.radio_bg);
				linearLayout4.setVisibility(View.GONE);
				// The first two options hide the detail panel and preset all three flags to '1',
				// so they always pass the "000" check.
				EvaTrainInfoResult="2";
				EvaTrainInContent="111";
				cs = EvaTrainInContent.toCharArray();
			}
		});
		
		linearLayout_me_festival2.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				cb_me_festival2.setButtonDrawable(R.drawable.radio_sel);
				cb_system_festival1.setButtonDrawable(R.drawable.radio_bg);
				cb_schedule3.setButtonDrawable(R.drawable.radio_bg);
					linearLayout4.setVisibility(View.GONE);
				EvaTrainInfoResult="1";
				EvaTrainInContent="111";
				cs = EvaTrainInContent.toCharArray();
			}
		});
		
		linearLayout_schedule3.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				cb_schedule3.setButtonDrawable(R.drawable.radio_sel);
				cb_system_festival1.setButtonDrawable(R.drawable.radio_bg);
				cb_me_festival2.setButtonDrawable(R.drawable.radio_bg);
				linearLayout4.setVisibility(View.VISIBLE);
				// The third option shows linearLayout4 and starts with all flags '0', so OK
				// refuses it until at least one detail row is ticked.
				EvaTrainInfoResult="0";
				EvaTrainInContent="000";
				cs = EvaTrainInContent.toCharArray();
			}
		});
		
		linearLayout_system_festival.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				System.out.println("11111111111111111111111");
				// Each detail row flips its checkbox and the matching char in cs. This writes into
				// cs, which has a value only after a rating option has been picked.
				if (cb_system_festival.isChecked())
				{
					cb_system_festival.setChecked(false);
					cs[0]='0';
					System.out.println("99999999999999999");
				}else {
					cb_system_festival.setChecked(true);
					cs[0]='1';
					System.out.println("888888888888888888");
				}
			}
		});
		
		linearLayout_me_festival.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				System.out.println("2222222222222222222222");
				if (cb_me_festival.isChecked())
				{
					
					cb_me_festival.setChecked(false);
					cs[1]='0';
					System.out.println("77777777777777777");
				}else {

					cb_me_festival.setChecked(true);
					cs[1]='1';
					System.out.println("6666666666666666666");
				}
			}
		});
		
		linearLayout_schedule.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (cb_schedule.isChecked())
				{
					cb_schedule.setChecked(false);
					cs[2]='0';
				}else {
					cb_schedule.setChecked(true);
					cs[2]='1';

				}
			}
		});

			
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks run in order: no rating picked, then the network is up, then not all
				// flags are '0'. If the network is down, nothing happens and the dialog stays
				// open.
				if (cs == null)
				{
					Toast.makeText(StatisticsHours.this, "请选择评价", Toast.LENGTH_SHORT).show();
				}
				// 网络可用时才提交评价
				else if (NetHelper.networkIsAvailable(getApplicationContext()))
				{
					// Copies the current flags into the string field that the submit task sends.
					EvaTrainInContent = new String(cs);
					if(EvaTrainInContent.equals("000")){
						Toast.makeText(StatisticsHours.this, "请选择至少一个不满意事项", Toast.LENGTH_SHORT).show();
						
					}else {
						EvaTrainInfoMore="";//清空
						EvaTrainInfoMore=editText_taskAndMetting_taskContent.getText().toString();
						// The remark is read only here, at submission, so later edits are ignored.
						EvaTrainInfoMore=AppUtil.replaceBlank(EvaTrainInfoMore);
						
						System.out.println("33333333333333333333333333333");
						System.out.println(EvaTrainInfoMore);
						
						// The popup closes before the task starts, and the reply is reported by
						// toast.
						popupWindow.dismiss();

						InsertEvaTrainInfoThread gvt = new InsertEvaTrainInfoThread();
						gvt.execute();
					}
					
				
				}
			}
		});
			
			

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
			}
		});

		popupWindow.setAnimationStyle(R.style.AnimationBottomIn);
		// Anchors the popup at the centre of layout_login_view; the same view was passed to the
		// PopupWindow constructor.
		popupWindow.showAtLocation((View) findViewById(R.id.layout_login_view), Gravity.CENTER, 0, 0);
		popupWindow.update();
	}
	/**
	 * Shows the nogood panel only when the bad option is checked, and hides it for Vgood and good.
	 */
	class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			if (Vgood.getId() == checkedId)
			{
				nogood.setVisibility(View.GONE);

			}
			else if (good.getId() == checkedId)
			{
				nogood.setVisibility(View.GONE);

			}
			else if (bad.getId() == checkedId)
			{
				nogood.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Radio buttons and panel compared by OnCheckedChangeListenerImp; it matches checkedId against
	 * their IDs.
	 */
	RadioButton Vgood;
	RadioButton good;
	RadioButton bad;
	
	RelativeLayout nogood;
	/**
	 * Create the pie menu
	 */

	private RadialMenuWidget pieMenu;
	public RadialMenuItem menuCloseItem;
	public RadialMenuItem menuItem;
	public RadialMenuItem menuItemok;
	public RadialMenuItem menuExpandItem;
	public RadialMenuItem firstChildItem;
	public RadialMenuItem secondChildItem;
	public RadialMenuItem thirdChildItem;

	/**
	 * Child items of menuExpandItem, filled in updatelistview.
	 */
	private List<RadialMenuItem> children = new ArrayList<RadialMenuItem>();

}
