/*
 * Exercises MainActivity's sliding layout with a filled-in session. root is the FlipperLayout
 * under the content view and frontView() is its last child; openMenu() and choose() assert that
 * getScreenState() is 1 with the menu open and 0 after an entry is picked. Text checks go through
 * texts(), which flattens a whole view tree. Other tests cover the desktop's handling of signature
 * and photo results, the rating entry's intent and the exit on a second back press.
 */
package cn.evsaria.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsaria.evaluation.ui.base.FlipperLayout;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 主界面：菜单切换页面，桌面接收签名和头像，双击返回退出
 */
public class MainActivityTest extends StandInTest {

	private MainActivity main;
	private FlipperLayout root;

	@Before
	public void setUp() {
		Session.SchoolBosNum = "1";
		Session.StudentBosNum = 1001;
		Session.StudentName = "刘洋";
		Session.SchoolName = "广州安信驾校";
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The activity's content root must be a FlipperLayout, or this cast fails.
		root = (FlipperLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void eachMenuEntryBringsItsViewWithTheStandInsData() {
		// 开始是用户信息
		assertTrue(front().contains("刘洋") && front().contains("广州安信驾校") && front().contains("1001"));
		openMenu();
		choose(0);
		// Entry 0 loads notices in the background, so the test pumps the looper until they show.
		waitFor(() -> front().contains("春节放假通知"));
		assertTrue(front().contains("科目二考试安排"));
		openMenu();
		choose(3);
		// Entry 3 lists exam applications, which are also fetched asynchronously.
		waitFor(() -> front().contains("科目一"));
		assertTrue(front().contains("科目二") && front().contains("审批状态:已通过"));
		openMenu();
		choose(2);
		assertTrue(front().contains("驾校信息"));
		openMenu();
		choose(1);
		assertTrue(front().contains("刘洋"));
		openMenu();
		main.findViewById(R.id.desktop_top_layout).performClick();
		// Tapping the desktop header while the menu is open returns to the user view.
		assertTrue(front().contains("刘洋") && front().contains("科目一练习"));
	}

	@Test
	public void studentWithoutExamApplicationsGetsTheServiceCodeText() {
		Session.StudentBosNum = 1002;
		// The menu list is clicked without opening the menu first, and choose() still expects
		// state 0 afterwards.
		choose(3);
		// Student 1002 has no applications, so the toast matches the text AppUtil.JudgmentResult
		// gives for code 0 and the list stays empty.
		waitFor(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) frontView().findViewById(R.id.lv)).getCount());
	}

	@Test
	public void userMessageEntryStartsRatingWithType0() {
		ListView entries = (ListView) frontView().findViewById(R.id.user_info_menu);
		// The click passes a null view, so the handler has only the position to go on.
		entries.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(StatisticsHours.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("Type", -1));
	}

	@Test
	public void signatureAndCroppedPhotoReachTheDesktop() {
		// Request code 1 with a signature extra updates the desktop signature text.
		main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("signature", "好好学车"));
		assertEquals("好好学车", ((TextView) main.findViewById(R.id.desktop_sig)).getText().toString());
		// 拍照 -> 裁剪 -> 头像
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageView avatar = (ImageView) main.findViewById(R.id.desktop_avatar);
		avatar.performClick();
		// Item 0 of the avatar's choice dialog starts the camera with request code 7.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(7, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Delivering the camera result starts crop request 9 on the path held by the application
		// object.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(9, crop.requestCode);
		assertEquals(main.mIabeApplication.mUploadPhotoPath, crop.intent.getData().getPath());
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The cropped bitmap from the data extra must be the exact object shown.
		assertSame(photo, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}

	@Test
	public void twoBackPressesWithinTheIntervalExit() {
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("再按一次返回键,可直接退出程序", ShadowToast.getTextOfLatestToast());
		// System.exit(0) 会结束测试进程，拦下它
		SecurityManager old = System.getSecurityManager();
		// This manager allows every permission check except exit, which throws so that the second
		// press cannot end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onBackPressed();
			fail("no exit");
		} catch (SecurityException e) {
			// Finishing is asserted after the exit attempt, so finish() must run before
			// System.exit.
			assertTrue(main.isFinishing());
		} finally {
			System.setSecurityManager(old);
		}
	}

	private void openMenu() {
		frontView().findViewById(R.id.home_menu).performClick();
		assertEquals(1, root.getScreenState());
	}

	private void choose(int position) {
		((ListView) main.findViewById(R.id.desktop_display)).performItemClick(null, position, position);
		assertEquals(0, root.getScreenState());
	}

	private View frontView() {
		return root.getChildAt(root.getChildCount() - 1);
	}

	private String front() {
		return texts(frontView());
	}

	/**
	 * 收集view里所有文字，列表按适配器的每一行
	 */
	private static String texts(View view) {
		// AdapterView rows come from the adapter rather than laid-out children, so every item
		// counts even if it was never attached.
		StringBuilder s = new StringBuilder();
		if (view instanceof TextView) {
			s.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				s.append(texts(adapter.getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				s.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return s.toString();
	}
}
