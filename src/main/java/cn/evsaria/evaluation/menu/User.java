/*
 * Profile page showing the student's name and school from Session above a plugin list supplied by
 * MainPluginListAdapter. The menu button forwards to the OnOpenListener that the host sets through
 * setOnOpenListener, and getView returns the inflated page for the host to place.
 */
package cn.evsaria.evaluation.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsaria.evaluation.IabeApplication;
import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.Session;
import cn.evsaria.evaluation.adapter.MainPluginListAdapter;
import cn.evsaria.evaluation.ui.base.FlipperLayout;

/**
 * 个性页面
 */
public class User {
	private View mUser;
	private Button home_menu;
	private TextView biz_pc_main_info_profile_nickname;
	private TextView biz_pc_main_info_profile_desc;
	private ListView biz_pc_main_plugin_list;
	private FlipperLayout.OnOpenListener mOnOpenListener;

	public User(Context context, Activity activity, IabeApplication application) {
		mUser = LayoutInflater.from(context).inflate(R.layout.layout_acccount_main, null);
		initViews();
		// The context is passed on because the adapter is built with it; the activity and
		// application arguments are not stored.
		BindControls(context);
	}

	private void initViews() {
		home_menu = (Button) mUser.findViewById(R.id.home_menu);
		biz_pc_main_info_profile_nickname = (TextView) mUser.findViewById(R.id.biz_pc_main_info_profile_nickname);
		biz_pc_main_info_profile_desc = (TextView) mUser.findViewById(R.id.biz_pc_main_info_profile_desc);
		biz_pc_main_plugin_list = (ListView) mUser.findViewById(R.id.biz_pc_main_plugin_list);
	}

	private void BindControls(Context context) {
		home_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnOpenListener.open();
			}
		});
		// Read once at construction, so later changes to Session do not update the page.
		biz_pc_main_info_profile_nickname.setText(Session.StudentName);
		biz_pc_main_info_profile_desc.setText(Session.SchoolName);
		biz_pc_main_plugin_list.setAdapter(new MainPluginListAdapter(context));
	}

	public View getView() {
		return mUser;
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	/**
	 * 页面上没有弹出的内容，返回键直接交给主界面
	 */
	public boolean getUgcIsShowing() {
		return false;
	}
}
