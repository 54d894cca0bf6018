/*
 * Checks connectivity and fetches a URL body as UTF-8 text with GET. The fetch escapes the URL by
 * hand, reads with 10-second timeouts and turns any failure into a fixed message string instead of
 * throwing.
 */
package cn.evsaria.evaluation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络工具类
 */
public class NetHelper {

	/**
	 * 判断网络是否可用
	 */
	public static boolean networkIsAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 以GET方式获取url的内容(UTF-8)，连不上服务器时返回"连接超时"
	 */
	public static String GetContentFromUrl(String url) {
		try {
			// url中的中文、空格和url不允许的字符(如未替换的{param5})按UTF-8编码
			StringBuilder sb = new StringBuilder();
			for (byte b : url.getBytes("UTF-8")) {
				// Bytes with the high bit set (every non-ASCII UTF-8 byte) and the listed
				// characters become %XX, so a space becomes %20 and a three-byte character becomes
				// three escapes; % itself passes through unchanged.
				if (b < 0 || " \"<>\\^`{|}".indexOf(b) >= 0) {
					sb.append(String.format("%%%02X", b & 0xff));
				} else {
					sb.append((char) b);
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// getInputStream throws on an error status, which also ends in the fixed failure text.
			Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
			StringBuilder content = new StringBuilder();
			char[] buffer = new char[4096];
			int len;
			while ((len = reader.read(buffer)) != -1) {
				content.append(buffer, 0, len);
			}
			reader.close();
			return content.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "连接超时";
		}
	}
}
