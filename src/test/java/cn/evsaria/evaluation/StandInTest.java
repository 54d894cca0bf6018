/*
 * Base class for the Robolectric screen tests: a fresh EvaluationServer is started before each
 * test and stopped after it, and static helpers synchronise with background work. waitFor() pumps
 * the main looper until a condition holds, dropNetworkDuringTasks() reroutes AsyncTask execution
 * to cut connectivity for chosen tasks, and nextToast() uses both to read the next toast once the
 * network is back.
 */
package cn.evsaria.evaluation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.evsaria.evaluation.utils.NetHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import evaluationserver.EvaluationServer;

/**
 * 每个测试前启动服务端替身（新的数据），测试后关闭
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	protected EvaluationServer server;

	@Before
	public void startServer() throws Exception {
		server = EvaluationServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * 处理主线程消息（AsyncTask 的结果），直到条件成立
	 */
	public static void waitFor(BooleanSupplier done) {
		// A 15-second deadline turns a condition that never holds into a failure instead of a
		// hang.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling the main looper runs posted task results, and the short sleep lets background
			// threads advance.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * 前 normal 个后台任务照常运行；之后的每个任务在界面检查过网络之后、后台运行期间断网，运行完网络恢复
	 */
	public static void dropNetworkDuringTasks(int normal) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		AtomicInteger started = new AtomicInteger();
		// Each task gets its own thread; with normal 1, the first task runs normally and the
		// second and later ones start with no active network.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			boolean drop = started.getAndIncrement() >= normal;
			new Thread(() -> {
				if (drop) {
					shadowOf(cm).setActiveNetworkInfo(null);
				}
				try {
					task.run();
				} finally {
					// Restoring in finally brings the network back even if the task throws, using
					// the info captured at call time.
					shadowOf(cm).setActiveNetworkInfo(network);
				}
			}).start();
		});
	}

	/**
	 * 等到又显示了一个提示、网络也已恢复，返回提示的文字
	 */
	public static String nextToast(int shown) {
		waitFor(() -> ShadowToast.shownToastCount() > shown && NetHelper.networkIsAvailable(RuntimeEnvironment.getApplication()));
		return ShadowToast.getTextOfLatestToast();
	}
}
