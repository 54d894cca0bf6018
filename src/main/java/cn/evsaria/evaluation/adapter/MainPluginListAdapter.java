/*
 * Supplies a fixed five-row menu list with no outside data. Each row shows the title and icon at
 * its position in two parallel arrays. The row count is set once in the constructor.
 */
package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsaria.evaluation.R;

public class MainPluginListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	int count; // 列表项个数

	public MainPluginListAdapter(Context context) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must equal the length of bTitle and mIcon, five entries each, because getView indexes
		// both arrays by position.
		this.count = 5;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, which here is also the index into both arrays.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Titles and icons pair by index; reordering one array without the other mismatches the rows.
	 */
	private String bTitle[] = { "科目一练习", "科目三练习", "学习进度", "天气", "精品应用" };
	private int mIcon[] = {
			R.drawable.biz_pc_list_theme_icon_night,
			R.drawable.biz_pc_list_theme_icon_day,
			R.drawable.biz_pc_list_polymetric_icon,
			R.drawable.biz_pc_list_weather_icon,
			R.drawable.biz_pc_list_extra_plugin_icon };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDaTiKa holder = new ViewHolderDaTiKa();
		// A new row is inflated on every call; convertView is not reused.
		convertView = mInflater.inflate(R.layout.account_listview_item, null);
		holder.text_title = (TextView) convertView
				.findViewById(R.id.biz_pc_plugin);
		holder.img = (ImageView) convertView.findViewById(R.id.biz_pc_plugin_img);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.biz_pc_plugin_icon);

		// 绑定数据
		holder.text_title.setText(bTitle[position]);
		// The icon goes to img; the holder's icon view is looked up but given no image here.
		holder.img.setImageResource(mIcon[position]);
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView text_title;
		ImageView img;
		ImageView item_image;
		ImageView icon;
	}

}
