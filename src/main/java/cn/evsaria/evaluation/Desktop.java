/*
 * Builds the side menu panel: the student's name, a menu list, a clickable header and an avatar
 * that can be replaced from the camera or the gallery. The constructor inflates layout_desktop
 * without a parent, looks up the views and wires them, so getView returns a detached view for the
 * host to place. Menu row taps and header taps are forwarded as a position to the
 * onChangeViewListener, which the host supplies through setOnChangeViewListener. The avatar dialog
 * only launches a picker with request code 7 or 8, and setAvatar, setSignature and setWallpager
 * let the host update the panel afterwards.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

/**
 * 桌面（菜单），头像、姓名、签名和菜单项
 */
public class Desktop {
	private Context mContext;
	private Activity mActivity;
	/**
	 * Receives the camera output path before the capture starts, so the path is kept outside this
	 * panel.
	 */
	private IabeApplication mIabeApplication;
	private View mDesktop;
	private View mWallpager;
	private View mTopLayout;
	private ImageView mAvatar;
	private TextView mName;
	private TextView mSig;
	private ListView mDisplay;
	/**
	 * Set by the host through setOnChangeViewListener; every menu row and header tap is forwarded
	 * to it.
	 */
	private onChangeViewListener mOnChangeViewListener;

	public Desktop(Context context, Activity activity, IabeApplication application) {
		mContext = context;
		mActivity = activity;
		mIabeApplication = application;
		mDesktop = LayoutInflater.from(context).inflate(R.layout.layout_desktop, null);
		initViews();
		BindControls();
	}

	private void initViews() {
		mWallpager = mDesktop.findViewById(R.id.desktop_wallpager);
		mTopLayout = mDesktop.findViewById(R.id.desktop_top_layout);
		mAvatar = (ImageView) mDesktop.findViewById(R.id.desktop_avatar);
		mName = (TextView) mDesktop.findViewById(R.id.desktop_name);
		mSig = (TextView) mDesktop.findViewById(R.id.desktop_sig);
		mDisplay = (ListView) mDesktop.findViewById(R.id.desktop_display);
	}

	private void BindControls() {
		// The name is copied from Session once at construction; later changes to
		// Session.StudentName do not reach this view.
		mName.setText(Session.StudentName);
		// Rows come from the main_menu string array, so the positions passed on are indexes into
		// that array.
		mDisplay.setAdapter(new ArrayAdapter<String>(mContext, R.layout.layout_desktop_item,
				mContext.getResources().getStringArray(R.array.main_menu)));
		// 菜单项，位置 0-3
		mDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is passed unchanged; for example, the third row sends 2.
				mOnChangeViewListener.onChangeView(position);
			}
		});
		// 头部，个人主页 -1
		mTopLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 lies outside every list index, which lets the listener tell the header apart
				// from any menu row.
				mOnChangeViewListener.onChangeView(-1);
			}
		});
		// 头像，拍照或相册
		mAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setTitle("修改头像")
						.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is 0 for the camera item; every other index opens the
								// gallery.
								if (which == 0) {
									File file = new File(Environment.getExternalStorageDirectory(),
											"evaluation/avatar.jpg");
									// The capture app writes to this file, so its folder is
									// created first; the path is stored in the application object
									// before launching, so it outlives this dialog.
									file.getParentFile().mkdirs();
									mIabeApplication.mUploadPhotoPath = file.getPath();
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
									// Request code 7 marks a camera result and 8 a gallery pick;
									// whatever handles onActivityResult has to use the same
									// numbers.
									mActivity.startActivityForResult(intent, 7);
								} else {
									Intent intent = new Intent(Intent.ACTION_PICK);
									intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
									mActivity.startActivityForResult(intent, 8);
								}
							}
						}).show();
			}
		});
	}

	/**
	 * Detached view that has no parent until the host adds it to a layout.
	 */
	public View getView() {
		return mDesktop;
	}

	public void setOnChangeViewListener(onChangeViewListener onChangeViewListener) {
		mOnChangeViewListener = onChangeViewListener;
	}

	/**
	 * 设置壁纸
	 */
	public void setWallpager() {
		mWallpager.setBackgroundResource(R.drawable.sidebar_bg_black);
	}

	/**
	 * 设置签名
	 * 
	 * @param signature
	 */
	public void setSignature(String signature) {
		mSig.setText(signature);
	}

	/**
	 * 设置头像
	 * 
	 * @param bitmap
	 */
	public void setAvatar(Bitmap bitmap) {
		mAvatar.setImageBitmap(bitmap);
	}

	/**
	 * 菜单位置改变
	 */
	public interface onChangeViewListener {
		public void onChangeView(int viewPosition);
	}
}
