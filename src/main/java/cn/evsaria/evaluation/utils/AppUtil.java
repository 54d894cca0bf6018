/*
 * Stateless static helpers for the app: reading the installed package's version, parsing server
 * date strings, hashing text to MD5 hex, turning server status codes into messages, fetching image
 * bytes over HTTP, and stripping whitespace, img or video markup from text. The three regex
 * patterns are compiled once and shared by the stripping methods, and each call makes its own
 * Matcher. Most failures are caught and returned as 0, an empty string or null, so callers must
 * check for those values; md5 instead throws.
 */
package cn.evsaria.evaluation.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 应用程序工具类
 */
public class AppUtil {

	/**
	 * The lazy .*? with DOTALL removes each tag on its own, even one spanning lines, instead of
	 * everything from the first tag to the last.
	 */
	static final Pattern patternImg = Pattern.compile("<img(.*?)>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	/**
	 * Removes the opening tag, its inner content and the closing tag together, in any letter case.
	 */
	static final Pattern patternVideo = Pattern.compile("<video(.*?)</video>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	static final Pattern patternBlank = Pattern.compile("\\s*|\t|\r|\n");

	/**
	 * 获取当前版本号(versionCode)
	 */
	public static int GetVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 获取当前版本名(versionName)
	 */
	public static String GetVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的文本转成日期，格式不对返回null
	 */
	public static Date ParseDate(String dateString) {
		try {
			// A new SimpleDateFormat is built on each call because the class is not thread-safe,
			// and times are read in the device's default zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把 UTC 格式的文本(如 2014-03-01T08:00:00Z)转成日期，格式不对返回null
	 */
	public static Date ParseUTCDate(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// The pattern has no zone field and parse(String) ignores trailing text, so a trailing Z
		// takes effect only through this switch to UTC; without it the default zone applies.
		if (dateString.endsWith("Z")) {
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		try {
			return format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * MD5 加密，返回小写的十六进制文本
	 */
	public static String md5(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and
				// %02x pads 10 to 0a, so the result is 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 判断服务器返回值：0 数据不存在，-1 系统维护，-2 版本不正确，其他(数据)为OK
	 */
	public static String JudgmentResult(String result) {
		// result must not be null; any value other than the three codes counts as success.
		if (result.equals("0")) {
			return "数据不存在";
		} else if (result.equals("-1")) {
			return "系统维护";
		} else if (result.equals("-2")) {
			return "版本不正确";
		}
		return "OK";
	}

	/**
	 * 去掉空格、制表符、回车、换行
	 */
	public static String replaceBlank(String str) {
		return patternBlank.matcher(str).replaceAll("");
	}

	/**
	 * 获取网络图片的数据，失败返回null
	 */
	public static byte[] getImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 去掉html中的img标记
	 */
	public static String RemoveImgTag(String html) {
		return patternImg.matcher(html).replaceAll("");
	}

	/**
	 * 去掉html中的video标记
	 */
	public static String RemoveVideoTag(String html) {
		return patternVideo.matcher(html).replaceAll("");
	}
}
