/*
 * Tests the binding screen. bind() sets Build.SERIAL, opens the activity, types an account and a
 * phone number and taps the button; each test then inspects the toasts, the Session and the next
 * started activity. Binding and the later student lookup run as separate background tasks, and the
 * network test cuts each one in turn.
 */
package cn.evsaria.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/**
 * 绑定：账号、手机号为空拒绝；正确则绑定并进入主界面；证件不对提示
 */
public class RemeberPwdActivityTest extends StandInTest {

	private RemeberPwdActivity bind(String account, String phone) {
		// Build.SERIAL is static final, so it is set by reflection.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "NEW-0002");
		RemeberPwdActivity activity = Robolectric.buildActivity(RemeberPwdActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.loginusername)).setText(account);
		((EditText) activity.findViewById(R.id.loginpassword)).setText(phone);
		activity.findViewById(R.id.do_login_button).performClick();
		return activity;
	}

	@Test
	public void emptyAccountIsRefused() {
		RemeberPwdActivity activity = bind("", "13800000002");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rightAccountAndPhoneBindAndOpenMain() {
		// Zeroing the student number proves that 1002 comes from the lookup after binding.
		Session.StudentBosNum = 0;
		RemeberPwdActivity activity = bind("440101199202022345", "13800000002");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1002, Session.StudentBosNum);
	}

	@Test
	public void networkDroppingBeforeEitherTaskIsTold() {
		// 绑定时断网：关掉等待框并提示
		dropNetworkDuringTasks(0);
		RemeberPwdActivity activity = bind("440101199202022345", "13800000002");
		// nextToast(0) accepts the first toast of the test and also waits until the network is
		// back.
		assertEquals("网络不给力", nextToast(0));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// 绑定成功后查学员时断网
		int shown = ShadowToast.shownToastCount();
		dropNetworkDuringTasks(1);
		activity.findViewById(R.id.do_login_button).performClick();
		// shown + 1 waits for two new toasts: the bind success, then the network message.
		assertEquals("网络不给力", nextToast(shown + 1));
		assertTrue(ShadowToast.showedToast("绑定成功"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongPhoneShowsWrongCredentials() {
		bind("440101199202022345", "13800000009");
		waitFor(() -> "证件不对".equals(ShadowToast.getTextOfLatestToast()));
	}
}
