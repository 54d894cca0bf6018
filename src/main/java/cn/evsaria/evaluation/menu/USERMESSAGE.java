/*
 * Page that shows the logged-in student's name, school and number from Session, and a menu of
 * three hour-statistics screens. Tapping a row starts the activity at the same index in mClass and
 * passes the row index as the "Type" extra. The menu button calls the FlipperLayout.OnOpenListener
 * set by the host. The Context argument is used only for inflation, and the activity is used to
 * build and start intents.
 */
package cn.evsaria.evaluation.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsaria.evaluation.AllStatisticsHours;
import cn.evsaria.evaluation.IabeApplication;
import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.Session;
import cn.evsaria.evaluation.StatisticsHours;
import cn.evsaria.evaluation.StatisticsOverHours;
import cn.evsaria.evaluation.ui.base.FlipperLayout;

/**
 * 用户信息，学员资料和学时入口
 */
public class USERMESSAGE {
	private Activity mActivity;
	private View mUSERMESSAGE;
	private Button home_menu;
	private TextView username;
	private TextView ask_school_name;
	private TextView student;
	private ListView user_info_menu;
	private FlipperLayout.OnOpenListener mOnOpenListener;

	/**
	 * bTitle and mClass are matched by index, so adding a row means adding an entry to both.
	 */
	private String bTitle[] = { "学时评价", "已评学时", "全部学时" };
	// 对应的 Type 为 0、1、2
	private Class<?> mClass[] = { StatisticsHours.class, StatisticsOverHours.class, AllStatisticsHours.class };

	public USERMESSAGE(Context context, Activity activity, IabeApplication application) {
		mActivity = activity;
		mUSERMESSAGE = LayoutInflater.from(context).inflate(R.layout.layout_user_message, null);
		initViews();
		BindControls();
	}

	private void initViews() {
		home_menu = (Button) mUSERMESSAGE.findViewById(R.id.home_menu);
		username = (TextView) mUSERMESSAGE.findViewById(R.id.username);
		ask_school_name = (TextView) mUSERMESSAGE.findViewById(R.id.ask_school_name);
		student = (TextView) mUSERMESSAGE.findViewById(R.id.student);
		user_info_menu = (ListView) mUSERMESSAGE.findViewById(R.id.user_info_menu);
	}

	private void BindControls() {
		home_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnOpenListener.open();
			}
		});
		// The values are read from Session once at construction and are not refreshed afterwards.
		username.setText("姓名：" + Session.StudentName);
		ask_school_name.setText("驾校：" + Session.SchoolName);
		student.setText("学员编号：" + Session.StudentBosNum);
		user_info_menu.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, bTitle));
		user_info_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, mClass[position]);
				// The row index doubles as the Type value, so reordering the arrays changes which
				// Type each activity receives.
				intent.putExtra("Type", position);
				mActivity.startActivity(intent);
			}
		});
	}

	public View getView() {
		return mUSERMESSAGE;
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}
}
