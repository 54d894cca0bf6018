/*
 * Drives the app through its screens without a device: after the first activity is built, a
 * polling loop alternates running the main looper with checks for a newly started activity, a
 * newly shown popup and a new toast, and handles one of these per pass in that order of priority.
 * A new activity or a handled popup pushes a 3-second quiet deadline forward, and the loop ends
 * once that deadline passes with neither happening; a toast is printed but does not extend it. The
 * locals activity, shown and toast hold what was last handled, so each screen, popup and toast is
 * reported once, and print then walks the final screen's view tree.
 */
package cn.evsaria.evaluation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evsaria.evaluation.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 启动应用（README 的启动命令）：以 Robolectric 为宿主运行 StartActivity，设备序列号取自 -Dserial，
 * 依次进入应用打开的界面，打印每个界面及其显示的内容。更新提示框按 -Dupdate=ok 确定，否则取消。
 */
public class StartApp extends StandInTest {

	@Test
	public void start() {
		// Build.SERIAL is set before any activity is built, so a read during setup already sees
		// the -Dserial value, or "unknown" when the property is absent.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", System.getProperty("serial", "unknown"));
		// Robolectric denies permissions unless they are granted, so without this a
		// READ_PHONE_STATE check would fail.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// setup() takes the activity through create, start, resume and visible, so its window and
		// views exist before polling begins.
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		System.out.println("== " + activity.getClass().getSimpleName());
		PopupWindow shown = null;
		String toast = null;
		// The loop stops only after 3000 ms of real time pass with no new screen and no handled
		// popup.
		long quiet = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < quiet) {
			// idle runs the main-looper tasks that are due; the sleep between passes lets delayed
			// posts come due.
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
			// getNextStartedActivity removes the intent it returns, so each started activity is
			// handled once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// getLatestPopupWindow keeps returning the same window until another one is shown,
			// which is why it is compared with shown below.
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (next != null && next.getComponent() != null) {
				// The next screen is built from the started intent, so it receives that intent's
				// extras. An intent with no component is skipped.
				activity = Robolectric.buildActivity(classOf(next), next).setup().get();
				System.out.println("== " + activity.getClass().getSimpleName());
				quiet = System.currentTimeMillis() + 3000;
			} else if (popup != null && popup != shown && popup.isShowing()) {
				// Remembering the popup stops the same window from being clicked again on the next
				// pass.
				shown = popup;
				System.out.println("-- 弹出框");
				print(popup.getContentView());
				// Any other -Dupdate value, or none at all, clicks the cancel button.
				boolean ok = "ok".equals(System.getProperty("update"));
				popup.getContentView().findViewById(ok ? R.id.MenuQuitDialogOK : R.id.MenuQuitDialogCancel).performClick();
				// Robolectric only records services that are started; the update service is
				// therefore created and run by hand with the recorded intent.
				Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				if (service != null) {
					System.out.println("-- 下载更新: " + service.getStringExtra("apkUrl"));
					// create() runs onCreate, and startCommand(0, 1) delivers the intent with
					// flags 0 and start id 1.
					Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
				}
				quiet = System.currentTimeMillis() + 3000;
			} else if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
				// Only the latest toast text is kept, so a toast whose text matches the previous
				// one is not printed again.
				toast = ShadowToast.getTextOfLatestToast();
				System.out.println("-- 提示: " + toast);
			}
		}
		// Only the screen that is current when the loop ends gets its views printed.
		print(activity.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// A class name that cannot be loaded fails the test with an AssertionError instead of
			// a checked exception.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * 打印界面上看得见的文字(空输入框打印提示)
	 */
	private static void print(View view) {
		// A view that is invisible or gone is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView with an empty text and no hint prints nothing; buttons and input fields are
		// TextViews, so they are covered here too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			System.out.println("   [" + ((TextView) view).getHint() + "]");
		}
		// Children are printed depth-first in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
