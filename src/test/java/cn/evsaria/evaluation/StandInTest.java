package cn.evsaria.evaluation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
