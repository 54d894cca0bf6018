package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.result.StatisticsHoursResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 待评价学时列表
 */
public class MySimpleCursorAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<StatisticsHoursResult> result;

	public MySimpleCursorAdapter(Context context,
			List<StatisticsHoursResult> result) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDaTiKa holder = new ViewHolderDaTiKa();
		StatisticsHoursResult entity = result.get(position);
		convertView = mInflater.inflate(R.layout.layout_listview_wait_items,
				null);
		holder.coach = (TextView) convertView.findViewById(R.id.coach);
		holder.coach.setText(entity.getCoachName());
		holder.time = (TextView) convertView.findViewById(R.id.time);
		// 开始时间—结束时间
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date sdate = dateFormat.parse(entity.getStartTime());
			Date edate = dateFormat.parse(entity.getEndTime());
			holder.time.setText(dateFormat.format(sdate) + "—"
					+ new SimpleDateFormat("HH:mm").format(edate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.hours = (TextView) convertView.findViewById(R.id.hours);
		holder.hours.setText(entity.getTotalTime());
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView coach;
		TextView time;
		TextView hours;
	}
}
