/*
 * Menu page that lists four satisfaction and school-information screens and starts the matching
 * activity when a row is tapped. The menu button asks the FlipperLayout.OnOpenListener to open the
 * side menu; the host supplies that listener through setOnOpenListener, and getView hands the
 * inflated page to the host.
 */
package cn.evsaria.evaluation.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.evsaria.evaluation.AllCoachSatisfaction;
import cn.evsaria.evaluation.AllSchoolSatisfaction;
import cn.evsaria.evaluation.CoachSatisfactionQuery;
import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.SchoolInformation;
import cn.evsaria.evaluation.ui.base.FlipperLayout;

/**
 * 教练评价，满意度和驾校信息入口
 */
public class COACHFRIENDS {
	private Context mContext;
	private View mCOACHFRIENDS;
	private Button home_menu;
	private ListView layout_follow;
	private FlipperLayout.OnOpenListener mOnOpenListener;

	/**
	 * bTitle and mClass are parallel arrays: the title at index i opens the activity at index i,
	 * so both have to change together.
	 */
	private String bTitle[] = { "教练满意度排名", "教练满意度查询", "驾校满意度", "驾校信息" };
	private Class<?> mClass[] = { AllCoachSatisfaction.class, CoachSatisfactionQuery.class,
			AllSchoolSatisfaction.class, SchoolInformation.class };

	public COACHFRIENDS(Context context) {
		mContext = context;
		// Inflated without a parent, so the page only appears once the host adds the view returned
		// by getView.
		mCOACHFRIENDS = LayoutInflater.from(context).inflate(R.layout.layout_message, null);
		initViews();
		BindControls();
	}

	private void initViews() {
		home_menu = (Button) mCOACHFRIENDS.findViewById(R.id.home_menu);
		layout_follow = (ListView) mCOACHFRIENDS.findViewById(R.id.layout_follow);
	}

	private void BindControls() {
		home_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnOpenListener.open();
			}
		});
		layout_follow.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, bTitle));
		layout_follow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mClass directly; for example, tapping "驾校满意度" at index 2 starts
				// AllSchoolSatisfaction.
				mContext.startActivity(new Intent(mContext, mClass[position]));
			}
		});
	}

	public View getView() {
		return mCOACHFRIENDS;
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}
}
