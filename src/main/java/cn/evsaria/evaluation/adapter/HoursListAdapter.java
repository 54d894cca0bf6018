/*
 * Shows one row per HoursResultJson record, with its name, learned versus syllabus hours, the
 * completion percentage on a progress bar, and the audit status. Each getView inflates a new row
 * and fills it directly from the record. The hour values arrive as strings and are parsed for the
 * percentage. A Base64-to-Bitmap helper sits alongside.
 */
package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.result.HoursResultJson;
import cn.evsaria.evaluation.ui.base.MyProgressBar;

import java.util.List;

public class HoursListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<HoursResultJson> result;

	public HoursListAdapter(Context context,
			List<HoursResultJson> result) {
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
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDaTiKa holder = new ViewHolderDaTiKa();
		// A fresh row is inflated on every call, and convertView is not reused.
		convertView = mInflater.inflate(R.layout.hours_listview_item, null);
		holder.text_title = (TextView) convertView
				.findViewById(R.id.username);
		holder.auditresult = (TextView) convertView
				.findViewById(R.id.auditresult);
		holder.biz_pc_main_info_profile_desc = (TextView) convertView
				.findViewById(R.id.biz_pc_main_info_profile_desc);
		holder.progressBar1 = (MyProgressBar) convertView
				.findViewById(R.id.progressBar1);
		holder.biz_pc_main_info_profile_avatar = (ImageView) convertView
				.findViewById(R.id.biz_pc_main_info_profile_avatar);
		HoursResultJson entity = result.get(position);
		holder.text_title.setText(entity.getMs_name());
		// The label shows getTotalTime as the learned hours and getFinishPer as the syllabus
		// hours; the same two values form the ratio below.
		holder.biz_pc_main_info_profile_desc
				.setText("已学学时:"+entity.getTotalTime()+"小时  /  大纲学时:"+entity.getFinishPer()+"小时");
		// Both strings are parsed as doubles, and the percentage is rounded by Math.rint; 12.5
		// learned of 50 gives 25. A value that is not numeric makes parseDouble throw
		// NumberFormatException, and that exception is not caught in this method.
		holder.progressBar1.setProgress((int) Math.rint(Double
				.parseDouble(entity.getTotalTime()) * 100
				/ Double.parseDouble(entity.getFinishPer())));
		holder.auditresult.setText("审批状态:"+entity.getAuditResult());
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView text_title;
		TextView auditresult;
		TextView biz_pc_main_info_profile_desc;
		ImageView biz_pc_main_info_profile_avatar;
		MyProgressBar progressBar1;
	}

	/**
	 * 将Base64字符串转换成图片，返回Bitmap类型对象
	 * 
	 * @param st
	 *            将要转换的字符串
	 * @return 转换完成的Bitmap对象，失败时为null
	 */
	public Bitmap convertStringToIcon(String st) {
		// Base64.DEFAULT decoding then bitmap decoding; invalid Base64 is caught and gives null,
		// and bytes that are not an image also give null from decodeByteArray.
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
			return bitmap;
		} catch (Exception e) {
			return null;
		}

	}

}
