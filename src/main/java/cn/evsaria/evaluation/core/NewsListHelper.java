/*
 * Fetches announcements from the evaluation web service and maps the returned JSON array to
 * NewsResultJson entries, and rewrites comment HTML into plain reply text. GetNewsListByJson fills
 * the URL template, trims the response, lets AppUtil.JudgmentResult screen it, and only then
 * parses it. FormatCommentString applies the three precompiled static patterns in a fixed order,
 * then strips image and video tags.
 */
package cn.evsaria.evaluation.core;

import cn.evsaria.evaluation.result.NewsResultJson;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

public class NewsListHelper extends DefaultHandler
{
	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");

	/**
	 * Returns one of three shapes. A failed check gives a one-element list whose entry carries the
	 * raw response as its error code. A response of "0" or "连接超时", or one that is not a JSON
	 * array, gives null. Otherwise it gives the parsed list, which is empty for "[]" and holds
	 * only the earlier entries if an element lacks a field.
	 */
	public static ArrayList<NewsResultJson> GetNewsListByJson(String domain, String username, String password, String versionName, String key)
	{
		ArrayList<NewsResultJson> list = null;

		String server = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetAnnouncement&param1={param1}&param2={param2}&param3={param3}&param4={param4}";
		server = server.replace("{domain}", domain);
		server = server.replace("{param1}", username);
		server = server.replace("{param2}", password);
		server = server.replace("{param3}", versionName);
		// String.replace swaps every literal occurrence and inserts the values verbatim; a null
		// argument throws NullPointerException.
		server = server.replace("{param4}", key);

		String dataString = NetHelper.GetContentFromUrl(server);
		System.out.println(dataString);
		
		dataString = dataString.trim();// 去除字符串两端的空格,去得\r\n
		while (dataString.startsWith(" "))
		{// 去除字符串开头的空格
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while (dataString.endsWith(" "))
		{// 去除字符串结尾的空格
			dataString = dataString.substring(0, dataString.length() - 1).trim();
		}
		
		NewsResultJson entity = new NewsResultJson();

		if (!AppUtil.JudgmentResult(dataString).equals("OK"))
		{
			ArrayList<NewsResultJson> errorList = new ArrayList<NewsResultJson>();

			entity.setErrCode(dataString);

			errorList.add(entity);

			return errorList;
		}

		if (!dataString.equals("0") && !dataString.equals("连接超时"))
		{
			try
			{
				JSONArray jsonArray = new JSONArray(dataString);
				list = new ArrayList<NewsResultJson>();

				NewsResultJson entityNews;

				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					entityNews = new NewsResultJson();

					entityNews.setContent(jsonObject.getString("Content"));
					entityNews.setSubject(jsonObject.getString("Subject"));
					entityNews.setPublicDate(jsonObject.getString("PublicDate"));
					entityNews.setUnitName(jsonObject.getString("UnitName"));
					entityNews.setBosNum(jsonObject.getInt("BosNum"));

					list.add(entityNews);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return list;
	}

	public static String FormatCommentString(String html)
	{
		Matcher m = patternAtNoLink.matcher(html);
		String rs = new String(html);

		// replaceAll resets the matcher and rewrites the text the matcher was built on, so rs ends
		// as one full replacement however often the loop runs, and stays unchanged when nothing
		// matches; for example "hi @Tom<br/>" becomes "hi @Tom：<br/>".
		while (m.find())
			rs = m.replaceAll("@$1：");

		m = patternAt.matcher(rs);
		while (m.find())
			rs = m.replaceAll("@$2：");

		m = patternQuote.matcher(rs);

		while (m.find())
		{
			// 引用框换成『@方框字(作者)：回复引用的内容』，后接引用框里其余的内容
			rs = m.replaceAll("『@$2：$3』$4");
		}

		rs = AppUtil.RemoveImgTag(rs);
		rs = AppUtil.RemoveVideoTag(rs);
		return rs;
	}
}
