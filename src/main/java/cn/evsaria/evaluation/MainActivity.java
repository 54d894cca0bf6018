/*
 * Hosts the main screen in a FlipperLayout that starts with the desktop and the user-message page.
 * When the desktop reports a new position, the matching page object is created on first use,
 * reused afterwards and shown through mRoot.close. mViewPosition records that position and decides
 * how the back key behaves, and exit needs two presses within INTERVAL to end the process.
 * Activity results update the desktop's wallpaper and signature, and drive an avatar flow: a
 * camera photo or picked image goes to the system crop activity, whose bitmap becomes the desktop
 * avatar.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.evsaria.evaluation.menu.COACHFRIENDS;
import cn.evsaria.evaluation.menu.HOURSFRIENDS;
import cn.evsaria.evaluation.menu.NEWS;
import cn.evsaria.evaluation.menu.USERMESSAGE;
import cn.evsaria.evaluation.menu.User;
import cn.evsaria.evaluation.ui.base.FlipperLayout;

import java.io.File;

/**
 * 系统主activity，用于启动各个UI界面。直接返回该activity直接退出程序，在其他activity里直接返回下一级UI
 */
public class MainActivity extends IabeActivity implements FlipperLayout.OnOpenListener {
	/**
	 * 退出程序时间间隔
	 */
	private static final int INTERVAL = 2000;
	/**
	 * Root container for every page view; onCreate adds the desktop and user-message views, and
	 * later page changes hand views to it through close.
	 */
	private FlipperLayout mRoot;
	/**
	 * 桌面
	 */
	private Desktop mDesktop;
	/**
	 * 个性页面
	 */
	private User mUser;
	/**
	 * 用户信息
	 */
	private USERMESSAGE mUSERMESSAGE;
	/**
	 * 关注教练
	 */
	private COACHFRIENDS mCOACHFRIENDS;
	/**
	 * 练车课时
	 */
	private HOURSFRIENDS mHOURSFRIENDS;
	/**
	 * 新消息
	 */
	private NEWS mNEWS;
	/**
	 * 用户信息
	 */
	private User mUserInfo;
	/**
	 * 桌面位置
	 */
	private int mViewPosition;
	/**
	 * 记录退出时间
	 */
	private long mExitTime;
	/**
	 * 主activity
	 */
	public static Activity mInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 实例化
		mRoot = new FlipperLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mRoot.setLayoutParams(params);
		mDesktop = new Desktop(this, this, mIabeApplication);
		mUser = new User(this, this, mIabeApplication);
		mUSERMESSAGE = new USERMESSAGE(this, this, mIabeApplication);
		// 桌面添加layout
		mRoot.addView(mDesktop.getView(), params);
		mRoot.addView(mUSERMESSAGE.getView(), params);
		// 设置content
		setContentView(mRoot);
		setListener();
		// Static reference to the running main activity, set once the views and listeners are in
		// place.
		mInstance = this;
	}

	/**
	 * 各个监听事件
	 */
	private void setListener() {
		// 监听打开个人信息
		mUSERMESSAGE.setOnOpenListener(this);
		// 监听桌面位置改变
		mDesktop.setOnChangeViewListener(new Desktop.onChangeViewListener() {
			@Override
			public void onChangeView(int viewPosition) {
				// Stored before the switch so onBackPressed sees the current page; positions 0 to
				// 3 and -1 map to news, user message, followed coaches, lesson hours and user
				// info, and any other value only updates the position.
				mViewPosition = viewPosition;
				switch (viewPosition) {
				case 0:
					if (mNEWS == null) {
						mNEWS = new NEWS(MainActivity.this,
								MainActivity.this, mIabeApplication);
						mNEWS.setOnOpenListener(MainActivity.this);
					}
					mRoot.close(mNEWS.getView());
					break;
				case 1:
					// mUSERMESSAGE is already built in onCreate, so this branch normally just
					// reuses it.
					if (mUSERMESSAGE == null) {
						mUSERMESSAGE = new USERMESSAGE(MainActivity.this,
								MainActivity.this, mIabeApplication);
						mUSERMESSAGE.setOnOpenListener(MainActivity.this);
					}
					mRoot.close(mUSERMESSAGE.getView());
					break;
				case 2:
					if (mCOACHFRIENDS == null) {
						mCOACHFRIENDS = new COACHFRIENDS(MainActivity.this);
						mCOACHFRIENDS.setOnOpenListener(MainActivity.this);
					}
					mRoot.close(mCOACHFRIENDS.getView());
					break;
				case 3:
					if (mHOURSFRIENDS == null) {
						mHOURSFRIENDS = new HOURSFRIENDS(MainActivity.this,
								MainActivity.this, mIabeApplication);
						mHOURSFRIENDS.setOnOpenListener(MainActivity.this);
					}
					mRoot.close(mHOURSFRIENDS.getView());
					break;
				case -1:
					if (mUserInfo == null) {
						mUserInfo = new User(MainActivity.this,
								MainActivity.this, mIabeApplication);
						mUserInfo.setOnOpenListener(MainActivity.this);
					}
					mRoot.close(mUserInfo.getView());
					break;
				}
			}

		});
		mRoot.setOnUgcDismissListener(new FlipperLayout.onUgcDismissListener() {

			@Override
			public void dismiss() {
				switch (mViewPosition) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case -1:
					break;
				}
			}
		});
		mRoot.setOnUgcShowListener(new FlipperLayout.onUgcShowListener() {

			@Override
			public void show() {
				switch (mViewPosition) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case -1:
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 0 refreshes the wallpaper, 1 applies the returned signature, 7 and 8
		// start cropping a camera photo or a picked image, and 9 receives the cropped bitmap.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				mDesktop.setWallpager();
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				String signature = data.getStringExtra("signature");
				mDesktop.setSignature(signature);
			}
			break;
		case 7:
			if (resultCode == RESULT_OK) {
				// Cropping needs external storage to be mounted; otherwise a toast is shown and
				// the result is dropped.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(MainActivity.this, "SD不可用", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The captured photo is read from the path held in mUploadPhotoPath rather than
				// from the result intent.
				File file = new File(mIabeApplication.mUploadPhotoPath);
				// 裁剪图片
				startPhotoZoom(Uri.fromFile(file));
			} else {
				Toast.makeText(MainActivity.this, "取消上传", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 8:
			// A cancelled pick may return no intent, so data is checked before its URI is read.
			if (data == null) {
				Toast.makeText(MainActivity.this, "取消上传", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (resultCode == RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(MainActivity.this, "SD不可用", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Uri uri = data.getData();
				startPhotoZoom(uri);
			} else {
				Toast.makeText(MainActivity.this, "照片获取失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 9:
			// 裁剪后的头像
			if (resultCode == RESULT_OK) {
				// Because startPhotoZoom sets return-data, the cropped bitmap arrives in the
				// "data" extra.
				uploadPhoto(data.getParcelableExtra("data"));
			}
			break;

		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Requests a square 1:1 crop scaled to 200×200 pixels with the bitmap returned in the
		// result; request code 9 routes it back to onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		MainActivity.this.startActivityForResult(intent, 9);
	}

	/**
	 * 设置桌面头像
	 * 
	 * @param bitmap
	 */
	private void uploadPhoto(Bitmap bitmap) {
		mDesktop.setAvatar(bitmap);
	}

	@Override
	public void onBackPressed() {
		// On pages -1 and 0 the back key counts toward exit only while that page object's panel is
		// not showing (page 0 checks mUser); on every other page it goes straight to exit.
		switch (mViewPosition) {
		case -1:
			if (!mUserInfo.getUgcIsShowing()) {
				exit();
			}
			break;
		case 0:
			if (!mUser.getUgcIsShowing()) {
				exit();
			}
			break;
		default:
			exit();
			break;
		}
	}

	/**
	 * 双击退出程序
	 */
	private void exit() {
		// mExitTime starts at 0, so the first press always shows the hint; e.g. presses at 10,000
		// and 11,500 ms differ by 1,500 ≤ 2,000 and end the app, while a second press at 12,500 ms
		// differs by 2,500, shows the hint again and restarts the window.
		if (System.currentTimeMillis() - mExitTime > INTERVAL) {
			Toast.makeText(MainActivity.this,
					"再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	@Override
	public void open() {
		// The layout is opened only when its screen state is 0; any other state ignores the
		// request.
		if (mRoot.getScreenState() == 0) {
			mRoot.open();
		}
	}
}
