/*
 * Drives the three session-rating screens with Robolectric against the per-test EvaluationServer,
 * with school 1 and student 1001 in the session. Each screen opens through list(), which passes
 * the Type extra and pumps the main looper until the adapter appears. Rows are rendered straight
 * from the adapter and read by id through text(). The tests cover the rating dialog's validation
 * and submission, the detail popups, an unparseable time and network loss during background tasks.
 */
package cn.evsaria.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evsaria.evaluation.adapter.AllMySimpleCursorOverAdapter;
import cn.evsaria.evaluation.core.Config;
import cn.evsaria.evaluation.core.StatisticsHoursListHelper;
import cn.evsaria.evaluation.result.StatisticsHoursResult;

import java.time.Year;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 学时评价、已评价学时、全部学时（学员 1001）
 */
public class HoursScreensTest extends StandInTest {

	@Before
	public void setUp() {
		Session.SchoolBosNum = "1";
		Session.StudentBosNum = 1001;
	}

	@Test
	public void ratingListsTheSessionsToRateAndSendsARating() {
		ListView lv = list(StatisticsHours.class, 0);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("张伟", text(row(lv, 0), R.id.coach));
		// The expected time strings embed Year.now(), so the served sessions must be dated in the
		// running year.
		assertEquals(Year.now() + "-03-01 08:00—10:00", text(row(lv, 0), R.id.time));
		assertEquals("李娜", text(row(lv, 1), R.id.coach));
		lv.performItemClick(row(lv, 0), 0, 0);
		PopupWindow dialog = latestPopup();
		View content = dialog.getContentView();
		// 还没选评价：不提交
		content.findViewById(R.id.MenuQuitDialogOK).performClick();
		assertEquals("请选择评价", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// 不满意却没选不满意事项：不提交
		content.findViewById(R.id.linearLayout_schedule3).performClick();
		// Choosing the dissatisfied option reveals the panel of dissatisfaction items.
		assertEquals(View.VISIBLE, content.findViewById(R.id.linearLayout4).getVisibility());
		content.findViewById(R.id.MenuQuitDialogOK).performClick();
		assertEquals("请选择至少一个不满意事项", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// 满意，附言带 &：提交后列表重新取，这节课不再待评价
		content.findViewById(R.id.linearLayout_system_festival1).performClick();
		((EditText) content.findViewById(R.id.editText_taskAndMetting_taskContent)).setText("准时&耐心");
		content.findViewById(R.id.MenuQuitDialogOK).performClick();
		assertFalse(dialog.isShowing());
		// The reload installs a new adapter, so the wait for a different instance shows that the
		// fetch after submitting has finished.
		ListAdapter before = lv.getAdapter();
		waitFor(() -> lv.getAdapter() != before);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lv.getAdapter().getCount());
		// The list is then fetched again through the helper to check that the postscript
		// containing & reached the server whole rather than ending the field.
		assertEquals("李娜", text(row(lv, 0), R.id.coach));
		// 附言完整到了服务器
		assertEquals("准时&耐心", StatisticsHoursListHelper.GetStatisticsHoursListByJson(Config.CNEVALUATION_Intranet, "user", "password", "1.0", "1", "1001")
				.stream().filter(h -> h.getID() == 1).findFirst().get().getPostScript());
	}

	@Test
	public void ratedHoursShowTheDetailOfAClickedSession() {
		// Type 1 expects two rows and opens the detail of the second.
		View detail = detail(StatisticsOverHours.class, 1, 2, 1);
		assertEquals("教练员:王强", text(detail, R.id.textView3));
		assertEquals("评价:不满意", text(detail, R.id.textView6));
		assertEquals("附言:迟到", text(detail, R.id.textView7));
	}

	@Test
	public void allHoursShowTheDetailOfAClickedSession() {
		// Type 2 expects four rows and opens the fourth.
		View detail = detail(AllStatisticsHours.class, 2, 4, 3);
		assertEquals("教练员:李娜", text(detail, R.id.textView3));
		assertEquals("时间:" + Year.now() + "-03-05 14:00—16:00", text(detail, R.id.textView4));
	}

	@Test
	public void aSessionWithAnUnreadableTimeStillShows() {
		StatisticsHoursResult session = new StatisticsHoursResult();
		session.setCoachName("张伟");
		session.setStartTime("2014-03-01");
		session.setEndTime("2014-03-01");
		// The adapter is built directly with a one-item list, and getView with a null parent must
		// render a date-only time as empty text instead of failing.
		View row = new AllMySimpleCursorOverAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(session)).getView(0, null, null);
		assertEquals("张伟", text(row, R.id.coach));
		assertEquals("", text(row, R.id.time));
	}

	// 网络在界面检查之后断开：各界面提示网络不给力，不崩溃
	@Test
	public void screensTellWhenTheNetworkDropsBeforeTheirTask() {
		for (Class<? extends Activity> screen : Arrays.asList(StatisticsHours.class, StatisticsOverHours.class, AllStatisticsHours.class)) {
			// Counting toasts first lets nextToast wait for one shown after this screen starts.
			int shown = ShadowToast.shownToastCount();
			// With normal 0, the screen's very first background task already runs without network.
			dropNetworkDuringTasks(0);
			Robolectric.buildActivity(screen, new Intent().putExtra("Type", 0)).setup();
			assertEquals(screen.getName(), "网络不给力", nextToast(shown));
		}
		// 取列表时网络正常，提交评价时断网
		dropNetworkDuringTasks(1);
		// Calling dropNetworkDuringTasks again installs a fresh counter, so counting restarts with
		// this screen's tasks: the list fetch succeeds and the submit loses the network.
		ListView lv = list(StatisticsHours.class, 0);
		lv.performItemClick(row(lv, 0), 0, 0);
		View content = latestPopup().getContentView();
		content.findViewById(R.id.linearLayout_system_festival1).performClick();
		int shown = ShadowToast.shownToastCount();
		content.findViewById(R.id.MenuQuitDialogOK).performClick();
		assertEquals("网络不给力", nextToast(shown));
	}

	// 打开列表，点一行，返回弹出的详情
	private View detail(Class<? extends Activity> screen, int type, int count, int position) {
		// The row count is asserted before the click, so a short list fails here rather than at
		// the click.
		ListView lv = list(screen, type);
		assertEquals(count, lv.getAdapter().getCount());
		lv.performItemClick(row(lv, position), position, position);
		return latestPopup().getContentView();
	}

	private static ListView list(Class<? extends Activity> screen, int type) {
		Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("Type", type)).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		// setup() returns before the background fetch completes, and waiting for a non-null
		// adapter pumps its result onto the main thread.
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View row(ListView lv, int position) {
		// Each call renders a fresh row view that is not attached to the list, and clicks pass
		// this view rather than an on-screen child.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
