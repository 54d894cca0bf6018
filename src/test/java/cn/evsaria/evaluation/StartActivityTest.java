/*
 * Tests the launch screen. start() writes Build.SERIAL, builds StartActivity and waits for the
 * update dialog; cancelUpdate() dismisses it and returns the one activity launched next. A known
 * serial leads to the main screen with the Session filled in, and an unknown one leads to the
 * binding screen. Accepting the update starts UpdateService, and its download is checked on disk
 * and in the notification.
 */
package cn.evsaria.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evsaria.evaluation.service.UpdateService;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 启动：先检查更新(替身的版本较新)，取消后按序列号进入主界面或绑定页面；确定则下载新版本
 */
public class StartActivityTest extends StandInTest {

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** 启动并等到更新对话框出现 */
	private StartActivity start(String serial) {
		// ShadowBuild.setSerial 只改 Build.getSerial()，应用读的是 Build.SERIAL
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> latestPopup() != null);
		return activity;
	}

	/** 按取消，返回唯一进入的页面 */
	private Intent cancelUpdate(StartActivity activity) {
		latestPopup().getContentView().findViewById(R.id.MenuQuitDialogCancel).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// A second started activity would mean the screen navigated twice.
		assertNull(shadowOf(activity).getNextStartedActivity());
		return next;
	}

	@Test
	public void boundSerialOpensMainAndFillsSession() {
		// Clearing these fields proves that the lookup, not an earlier test, filled them.
		Session.StudentBosNum = 0;
		Session.StudentName = null;
		Intent next = cancelUpdate(start("BOUND-0001"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1001, Session.StudentBosNum);
		assertEquals("刘洋", Session.StudentName);
		// Building MainActivity from that intent checks that the filled session is enough to start
		// it.
		Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@Test
	public void unknownSerialOpensBind() {
		Intent next = cancelUpdate(start("UNKNOWN-9999"));
		assertEquals(RemeberPwdActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void networkDroppingBeforeTheLookupIsTold() {
		// With normal 0, every background task in this test runs without network, including the
		// lookup after cancel.
		dropNetworkDuringTasks(0);
		StartActivity activity = start("BOUND-0001");
		int shown = ShadowToast.shownToastCount();
		latestPopup().getContentView().findViewById(R.id.MenuQuitDialogCancel).performClick();
		assertEquals("网络不给力", nextToast(shown));
		// No screen may open when the lookup failed.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void newerVersionOffersUpdateAndOkDownloadsIt() throws Exception {
		StartActivity activity = start("BOUND-0001");
		View dialog = latestPopup().getContentView();
		String template = activity.getString(R.string.config_update_dialog_new_version);
		String text = ((TextView) dialog.findViewById(R.id.quit_dialog_content)).getText().toString();
		// The dialog text must start with the template's part before {updateRemark}, with
		// {version} filled in as 1.1.
		assertTrue(text, text.startsWith(template.substring(0, template.indexOf("{updateRemark}")).replace("{version}", "1.1")));

		dialog.findViewById(R.id.MenuQuitDialogOK).performClick();
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
		// The service is built from the started intent and run through one start command.
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
		// The service stopping itself marks the end of the download.
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		String apkUrl = intent.getStringExtra("apkUrl");
		// The file is stored in the service's files directory under the last path segment of
		// apkUrl.
		File apk = new File(service.getFilesDir(), apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
		// 替身给的安装包是一个zip，完整下载才能打开
		assertNotNull(new ZipFile(apk).getEntry("version.txt"));
		// 通知栏显示下载完成
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification's RemoteViews are inflated so that its title can be read.
		View shown = shadowOf(nm).getAllNotifications().get(0).contentView.apply(service, null);
		assertEquals(service.getString(R.string.notification_done), ((TextView) shown.findViewById(R.id.notify_text_title)).getText().toString());
	}
}
