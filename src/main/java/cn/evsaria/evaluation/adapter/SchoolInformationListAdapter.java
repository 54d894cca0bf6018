/*
 * List adapter that shows one row per driving school result, giving its name, region, evaluation
 * level and qualification level. Every getView call inflates a fresh ask_list_item row and fills
 * it from the entity at that position.
 */
package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.result.SchoolInformationResult;

import java.util.List;

/**
 * 驾校信息列表
 */
public class SchoolInformationListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Backing list, read directly, so its size sets the row count and positions index into it.
	 */
	List<SchoolInformationResult> result;

	public SchoolInformationListAdapter(Context context,
			List<SchoolInformationResult> result) {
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
		// Returns the position itself rather than the entity, so callers that need the data must
		// index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDaTiKa holder = new ViewHolderDaTiKa();
		// convertView is always replaced by a new inflation, so recycled rows are not reused and
		// the holder is never stored as a tag.
		convertView = mInflater.inflate(R.layout.ask_list_item, null);
		holder.ask_school_name = (TextView) convertView
				.findViewById(R.id.ask_school_name);
		holder.CountryName = (TextView) convertView
				.findViewById(R.id.CountryName);
		holder.EvaluationLeval = (TextView) convertView
				.findViewById(R.id.EvaluationLeval);
		holder.PermissionRank = (TextView) convertView
				.findViewById(R.id.PermissionRank);
		SchoolInformationResult entity = result.get(position);
		holder.ask_school_name.setText(entity.getds_name());
		// Labels are prefixed in code; for example, a region X shows as "地区:X".
		holder.CountryName.setText("地区:" + entity.getCountryName());
		holder.EvaluationLeval.setText("评价等级:" + entity.getEvaluationLeval());
		holder.PermissionRank.setText("资质等级:" + entity.getPermissionRank());
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView ask_school_name;
		TextView CountryName;
		TextView EvaluationLeval;
		TextView PermissionRank;
	}
}
