/*
 * Runs the satisfaction, school and chart screens with Robolectric against the per-test
 * EvaluationServer for school 1. loaded() pumps the main looper until a list has its adapter, and
 * texts() joins one view id's text over every adapter row with single spaces, so row order is
 * asserted as one string. Row clicks are checked through the intent the activity starts, which is
 * then either fed to the next screen or has its extra inspected. Background avatar loading, the
 * monthly helper and network loss are covered too.
 */
package cn.evsaria.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsaria.evaluation.core.Config;
import cn.evsaria.evaluation.core.SchoolSatisfactionListHelper;
import cn.evsaria.evaluation.result.SchoolSatisfactionResult;
import cn.evsaria.evaluation.ui.base.MyProgressBar;

import com.echo.holographlibrary.LineGraph;
import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.LineGraphView;

import java.time.Year;
import java.util.Arrays;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 教练排行、单个教练饼图、按名查询、驾校满意度、驾校信息、图表界面（驾校 1）
 */
public class SatisfactionScreensTest extends StandInTest {

	@Before
	public void setUp() {
		Session.SchoolBosNum = "1";
		Session.StudentBosNum = 1001;
	}

	@Test
	public void coachRankingOpensTheCoachsPie() {
		AllCoachSatisfaction ranking = Robolectric.buildActivity(AllCoachSatisfaction.class).setup().get();
		ListView list = loaded(ranking.findViewById(R.id.coachsatisfactionlistview));
		assertEquals("张伟 李娜 王强", texts(list, R.id.username));
		assertEquals("总评价数:2 总评价数:1 总评价数:1", texts(list, R.id.biz_pc_main_info_profile_desc));
		avatarLoadsAfterTheRowShows(list);
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(ranking).getNextStartedActivity();
		// The started intent is replayed to build the coach screen, so its extras carry the coach
		// chosen in the ranking.
		CoachSatisfaction coach = Robolectric.buildActivity(CoachSatisfaction.class, next).setup().get();
		ViewGroup pie = (ViewGroup) coach.findViewById(R.id.statisfaction);
		// The pie container stays empty until the coach's data arrives and a chart view is added.
		waitFor(() -> pie.getChildCount() > 0);
		assertEquals("张伟", ((TextView) coach.findViewById(R.id.biz_pc_main_info_profile_nickname)).getText().toString());
		CategorySeries series = ((GraphicalView) pie.getChildAt(0)).getSeries();
		// The category labels carry counts, index 0 for dissatisfied and index 1 for satisfied;
		// the value at index 1 equals the satisfied count, 2.
		assertEquals("不满意 (0次)", series.getCategory(0));
		assertEquals("满意 (2次)", series.getCategory(1));
		assertEquals(2, series.getValue(1), 0);
	}

	@Test
	public void coachSearchFindsAChineseNameAndShowsEmptyForNone() {
		CoachSatisfactionQuery query = Robolectric.buildActivity(CoachSatisfactionQuery.class).setup().get();
		EditText edit = (EditText) query.findViewById(R.id.search_edit);
		// Setting the text alone triggers the search; no button is pressed.
		edit.setText("李娜");
		ListView list = loaded(query.findViewById(R.id.citylist));
		assertEquals("李娜", texts(list, R.id.username));
		assertEquals("总评价数:1", texts(list, R.id.biz_pc_main_info_profile_desc));
		avatarLoadsAfterTheRowShows(list);
		list.performItemClick(null, 0, 0);
		// The coach number travels as a string extra, here 102.
		assertEquals("102", shadowOf(query).getNextStartedActivity().getStringExtra("CoachBosNum"));
		// 重新搜索，没有这个教练
		query.findViewById(R.id.city_search_btn).performClick();
		// After the button click, typing a name that matches no coach must make the empty view
		// visible.
		edit.setText("赵六");
		View empty = query.findViewById(R.id.search_empty);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void schoolSatisfactionListsTheSchools() {
		AllSchoolSatisfaction schools = Robolectric.buildActivity(AllSchoolSatisfaction.class).setup().get();
		ListView list = loaded(schools.findViewById(R.id.coachsatisfactionlistview));
		assertEquals("广州安信驾校 广州东方驾校", texts(list, R.id.username));
		assertEquals("总评价数:4 总评价数:1", texts(list, R.id.biz_pc_main_info_profile_desc));
		// The first school's progress bar is read from a freshly rendered row and must be 50.
		assertEquals(50, ((MyProgressBar) list.getAdapter().getView(0, null, list).findViewById(R.id.progressBar1)).getProgress());
	}

	@Test
	public void schoolInformationListsTheSchools() {
		SchoolInformation schools = Robolectric.buildActivity(SchoolInformation.class).setup().get();
		ListView list = loaded(schools.findViewById(R.id.citylist));
		assertEquals("广州安信驾校 广州东方驾校", texts(list, R.id.ask_school_name));
		assertEquals("地区:天河区 地区:白云区", texts(list, R.id.CountryName));
	}

	@Test
	public void graphScreensOpen() {
		// The type extra picks the chart: bar gives a BarGraphView and line gives a LineGraphView,
		// as the container's first child.
		SimpleGraph simple = Robolectric.buildActivity(SimpleGraph.class, new Intent().putExtra("type", "bar")).setup().get();
		assertTrue(((ViewGroup) simple.findViewById(R.id.graph2)).getChildAt(0) instanceof BarGraphView);
		CustomLabelFormatterActivity custom = Robolectric.buildActivity(CustomLabelFormatterActivity.class, new Intent().putExtra("type", "line")).setup().get();
		assertTrue(((ViewGroup) custom.findViewById(R.id.graph1)).getChildAt(0) instanceof LineGraphView);
		EvaluationSystemActivity line = Robolectric.buildActivity(EvaluationSystemActivity.class).setup().get();
		// The line chart screen draws exactly one line.
		assertEquals(1, ((LineGraph) line.findViewById(R.id.linegraph)).getLines().size());
	}

	// 没有界面用的公共调用：驾校按月满意度
	@Test
	public void schoolSatisfactionHelperCountsByMonth() {
		// The helper is asked for the current year and school 1, and results come back per month
		// in order.
		List<SchoolSatisfactionResult> months = SchoolSatisfactionListHelper.GetSchoolSatisfactionListByJson(
				Config.CNEVALUATION_Intranet, "user", "password", "1.0", String.valueOf(Year.now()), "1");
		assertEquals(2, months.size());
		assertEquals(Year.now() + "-01", months.get(0).getEvaluationPeriod());
		assertEquals(2, months.get(0).getTotalCount());
		assertEquals(1, months.get(0).getSatisfyCount());
		// Two evaluations with one satisfied give 1/2 = 50%, formatted with two decimals as 50.00.
		assertEquals("50.00", months.get(0).getSatisfyPer());
	}

	// 网络在界面检查之后断开：各界面提示网络不给力，不崩溃
	@Test
	public void screensTellWhenTheNetworkDropsBeforeTheirTask() {
		for (Class<? extends Activity> screen : Arrays.asList(AllCoachSatisfaction.class, AllSchoolSatisfaction.class, SchoolInformation.class)) {
			int shown = ShadowToast.shownToastCount();
			dropNetworkDuringTasks(0);
			Robolectric.buildActivity(screen).setup();
			assertEquals(screen.getName(), "网络不给力", nextToast(shown));
		}
		// The query screen is built before the drop, so only the search started by typing loses
		// the network.
		CoachSatisfactionQuery query = Robolectric.buildActivity(CoachSatisfactionQuery.class).setup().get();
		int shown = ShadowToast.shownToastCount();
		dropNetworkDuringTasks(0);
		((EditText) query.findViewById(R.id.search_edit)).setText("李娜");
		assertEquals("网络不给力", nextToast(shown));
	}

	// 头像在后台下载：取行时还没有，下载完显示
	private static void avatarLoadsAfterTheRowShows(ListView list) {
		// The view returned by getView has no image yet, and the later download updates that same
		// view instance.
		ImageView avatar = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.biz_pc_main_info_profile_avatar);
		assertNull(avatar.getDrawable());
		waitFor(() -> avatar.getDrawable() != null);
	}

	private static ListView loaded(View list) {
		// If the adapter never arrives, waitFor fails after its deadline instead of hanging.
		waitFor(() -> ((ListView) list).getAdapter() != null);
		return (ListView) list;
	}

	// 每一行 id 控件的文字，空格隔开
	private static String texts(ListView list, int id) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is rendered fresh via getView, and a space goes before every item but the
			// first, so three rows A, B and C give "A B C".
			s.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
		}
		return s.toString();
	}
}
