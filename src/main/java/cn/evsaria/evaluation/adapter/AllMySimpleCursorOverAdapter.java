/*
 * Turns a list of StatisticsHoursResult records into list rows, one per record, showing coach
 * name, a start–end time range, hours, evaluation name and postscript. StatisticsOverHours sets
 * this adapter on its ListView. When a row is tapped, it reads these same text views by id, so the
 * ids used here and there must match.
 */
package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class AllMySimpleCursorOverAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<StatisticsHoursResult> result;
	int colors[] = { Color.WHITE, Color.rgb(219, 238, 244), Color.GREEN };
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat sdateFormat = new SimpleDateFormat("HH:mm");

	public AllMySimpleCursorOverAdapter(Context context,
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
		// Returns the position itself, not the record; callers that need the record have to index
		// result.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call makes a new holder and inflates a new row; convertView is not reused and the
		// holder is not stored on the view.
		ViewHolderDaTiKa holder = new ViewHolderDaTiKa();
		StatisticsHoursResult entity = result.get(position);
		convertView = mInflater.inflate(R.layout.layout_listview_all_items,
				null);
		holder.coach = (TextView) convertView.findViewById(R.id.coach);
		holder.coach.setText(entity.getCoachName());

		holder.time = (TextView) convertView.findViewById(R.id.time);
		Date sdate = null;
		Date edate = null;
		try {
			// Appending "" turns a null time into the text "null", which fails to parse. A failure
			// on the start time also skips parsing the end time, so edate stays null.
			sdate = dateFormat.parse(entity.getStartTime() + "");
			edate = dateFormat.parse(entity.getEndTime() + "");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 时间格式不对时不显示时间
		if (sdate != null && edate != null) {
			// The range keeps the start's full date and time but only the end's hour and minute; a
			// start at 09:00 and an end at 10:30 show the start's date followed by 09:00—10:30.
			holder.time.setText(dateFormat.format(sdate) + "—"
					+ sdateFormat.format(edate));
		}
		holder.hours = (TextView) convertView.findViewById(R.id.hours);
		holder.hours.setText(entity.getTotalTime());
		holder.station = (TextView) convertView.findViewById(R.id.station);
		holder.station.setText(entity.getEvaluationName());
		holder.more = (TextView) convertView.findViewById(R.id.more);
		holder.more.setText(entity.getPostScript());
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView coach;
		TextView time;
		TextView hours;
		TextView station;
		TextView more;
		TextView xuehao;
	}
}
