/*
 * Lists CoachSatisfy records for the query screen, with the same per-row content and flow as the
 * satisfaction list but a different row layout. Each row shows the coach name, the total
 * evaluation count and a rounded satisfaction percentage. Its avatar is downloaded on the shared
 * AsyncTask pool and set when the bytes arrive. A separate helper turns a Base64 string into a
 * Bitmap.
 */
package cn.evsaria.evaluation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsaria.evaluation.R;
import cn.evsaria.evaluation.result.CoachSatisfy;
import cn.evsaria.evaluation.ui.base.MyProgressBar;
import cn.evsaria.evaluation.utils.AppUtil;

import java.util.List;

public class CoachSatisfactionQueryListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<CoachSatisfy> result;

	public CoachSatisfactionQueryListAdapter(Context context,
			List<CoachSatisfy> result) {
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
		// A new row is inflated on every call, whatever convertView holds.
		convertView = mInflater.inflate(R.layout.coachsatisquery_listview_item, null);
		holder.text_title = (TextView) convertView
				.findViewById(R.id.username);
		holder.biz_pc_main_info_profile_desc = (TextView) convertView
				.findViewById(R.id.biz_pc_main_info_profile_desc);
		holder.progressBar1 = (MyProgressBar) convertView
				.findViewById(R.id.progressBar1);
		holder.biz_pc_main_info_profile_avatar = (ImageView) convertView
				.findViewById(R.id.biz_pc_main_info_profile_avatar);
		CoachSatisfy entity = result.get(position);
		// Any exception while building or starting the download is printed, and the row is still
		// filled below.
		try {
			String urlimg = "http://www.driving-eval.example/Evaluation/GetCoachImg.ashx?CoachID={1}";
			// The coach's number replaces the {1} token in the avatar address.
			urlimg = urlimg.replace("{1}", entity.getCoachBosNum() + "");
			// 头像在后台下载，下载完在主线程显示
			new AsyncTask<String, Void, byte[]>() {
				// Runs on an AsyncTask.THREAD_POOL_EXECUTOR thread, so rows download in parallel;
				// the bytes go to onPostExecute on the main thread.
				protected byte[] doInBackground(String... url) {
					return AppUtil.getImage(url[0]);
				}

				protected void onPostExecute(byte[] bytesimg) {
					// When the download yields null, the avatar keeps the layout's default.
					if (bytesimg != null) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytesimg, 0, bytesimg.length);
						holder.biz_pc_main_info_profile_avatar.setImageBitmap(bitmap);
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlimg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.text_title.setText(entity.getCoachName());
		holder.biz_pc_main_info_profile_desc
				.setText("总评价数:"+entity.getTotalCount());
		// The satisfied share in percent, rounded half-to-even by Math.rint: 3 of 4 gives 75, and
		// 2 of 3 gives 66.67, which becomes 67.
		holder.progressBar1.setProgress((int) Math.rint(entity
				.getSatisfyCount() * 100.0 / entity.getTotalCount()));
		return convertView;
	}

	public class ViewHolderDaTiKa {
		TextView text_title;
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
		// Decodes with Base64.DEFAULT, then builds a bitmap from the bytes. Invalid Base64 throws
		// IllegalArgumentException, which the catch turns into null. Bytes that are not an image
		// make decodeByteArray return null, which is returned as well.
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
