/*
 * List adapter with one row per school, showing its name, its total number of evaluations and a
 * progress bar with the satisfied share in percent. Every getView call inflates a new
 * coachsatis_listview_item row.
 */
package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.result.SchoolSatisfy;
import cn.evsaria.evaluation.ui.base.MyProgressBar;

import java.util.List;

/**
 * 驾校满意度列表
 */
public class SchoolSatisfactionListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<SchoolSatisfy> result;

	public SchoolSatisfactionListAdapter(Context context,
			List<SchoolSatisfy> result) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.result = result;
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the SchoolSatisfy entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDaTiKa holder = new ViewHolderDaTiKa();
		// A fresh row is inflated on every call, and the supplied convertView is discarded.
		convertView = mInflater.inflate(R.layout.coachsatis_listview_item, null);
		holder.text_title = (TextView) convertView
				.findViewById(R.id.username);
		holder.biz_pc_main_info_profile_desc = (TextView) convertView
				.findViewById(R.id.biz_pc_main_info_profile_desc);
		holder.progressBar1 = (MyProgressBar) convertView
				.findViewById(R.id.progressBar1);
		SchoolSatisfy entity = result.get(position);
		holder.text_title.setText(entity.getSchoolName());
		holder.biz_pc_main_info_profile_desc
				.setText("总评价数:" + entity.getTotalCount());
		// The percentage is rounded with Math.rint: 7 satisfied of 9 is 77.78 and shows as 78,
		// while rint rounds halves to even, so 1 of 8 (12.5) shows 12.
		holder.progressBar1.setProgress((int) Math.rint(entity
				.getSatisfyCount() * 100.0 / entity.getTotalCount()));
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView text_title;
		TextView biz_pc_main_info_profile_desc;
		MyProgressBar progressBar1;
	}
}
