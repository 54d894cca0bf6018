/*
 * Queries the evaluation web service for driving-school records and for coach satisfaction, either
 * per school (CoachSatisfyCompare) or per coach (CoachSatisfySingle), and maps each JSON array
 * element to a result object. Every fetch method follows the same order: fill the URL template,
 * fetch, trim, screen the text with AppUtil.JudgmentResult, return null for "0" or "连接超时", then
 * parse. The two coach methods map identical fields into CoachSatisfy. FormatCommentString
 * rewrites comment HTML with three precompiled static patterns, applied in a fixed order, and then
 * strips image and video tags.
 */
package cn.evsaria.evaluation.core;

import cn.evsaria.evaluation.result.CoachSatisfy;
import cn.evsaria.evaluation.result.SchoolInformationResult;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

public class SchoolInformationListHelper extends DefaultHandler
{
	/**
	 * Matches an @ followed by at least one non-'<' character, so a linked "@</a>" is left for
	 * patternAt; a Pattern is immutable and can be shared across calls, with each call building
	 * its own Matcher.
	 */
	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	/**
	 * Group 2 is the legend text, group 3 the quoted text before an optional full-width colon and
	 * a <br/> or <br />, and group 4 the rest; because '.' does not match line breaks by default,
	 * a quote box spanning lines is not rewritten.
	 */
	static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");

	//获取驾校信息列表
	public static ArrayList<SchoolInformationResult> GetSchoolInformationListByJson(String domain, String username, String password, String versionName)
	{
		ArrayList<SchoolInformationResult> list = null;

		String server = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetDriveSchool&param1={param1}&param2={param2}&param3={param3}";
		server = server.replace("{domain}", domain);
		server = server.replace("{param1}", username);
		server = server.replace("{param2}", password);
		server = server.replace("{param3}", versionName);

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
		
		SchoolInformationResult entity = new SchoolInformationResult();

		// This runs before the "0" and timeout checks, so any response AppUtil.JudgmentResult does
		// not accept comes back as a one-element list whose entry holds the whole trimmed response
		// as its error code.
		if (!AppUtil.JudgmentResult(dataString).equals("OK"))
		{
			System.out.println("1111111111111111111111111111111");
			
			ArrayList<SchoolInformationResult> errorList = new ArrayList<SchoolInformationResult>();

			entity.setErrCode(dataString);

			errorList.add(entity);

			return errorList;
		}

		// Both strings are only tested after the check above has accepted them; in that case the
		// method returns null rather than an empty list.
		if (!dataString.equals("0") && !dataString.equals("连接超时"))
		{
			
			System.out.println("2222222222222222222222222222222");
			
			try
			{
				// If the response is not a JSON array this throws before the list exists and null
				// is returned; a failure inside the loop returns the rows added so far.
				JSONArray jsonArray = new JSONArray(dataString);
				list = new ArrayList<SchoolInformationResult>();

				SchoolInformationResult entitySchool;

				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					entitySchool = new SchoolInformationResult();
					
					
					// getInt throws JSONException for a missing or non-numeric value and getString
					// for a missing key; the exception ends the loop.
					entitySchool.setds_BosNum(jsonObject.getInt("ds_BosNum"));
					entitySchool.setds_name(jsonObject.getString("ds_name"));
					entitySchool.setds_ShortenName(jsonObject.getString("ds_ShortenName"));
					entitySchool.setCountryName(jsonObject.getString("CountryName"));
					entitySchool.setEvaluationLeval(jsonObject.getString("EvaluationLeval"));
					entitySchool.setPermissionRank(jsonObject.getString("PermissionRank"));

					list.add(entitySchool);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return list;
	}

	//获取教练满意度列表
	public static ArrayList<CoachSatisfy> GetCoachSatisfyList(String domain, String username, String password, String versionName,String SchoolBosNum,String top)
	{
		ArrayList<CoachSatisfy> list = null;

		String server = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfyCompare&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}&param7={param7}";
		server = server.replace("{domain}", domain);
		server = server.replace("{param1}", username);
		server = server.replace("{param2}", password);
		server = server.replace("{param3}", versionName);
		// The window always spans the current calendar year in the default time zone. For year Y,
		// param4 is Y-01-01 and param5 is (Y+1)-01-01, so the end is the first day of the
		// following year.
		int year = Calendar.getInstance().get(Calendar.YEAR);// 统计当年的评价
		server = server.replace("{param4}", year + "-01-01");
		server = server.replace("{param5}", (year + 1) + "-01-01");
		server = server.replace("{param6}", SchoolBosNum);
		server = server.replace("{param7}", top);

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
		
		CoachSatisfy entity = new CoachSatisfy();

		if (!AppUtil.JudgmentResult(dataString).equals("OK"))
		{
			ArrayList<CoachSatisfy> errorList = new ArrayList<CoachSatisfy>();

			entity.setErrCode(dataString);

			errorList.add(entity);

			return errorList;
		}

		if (!dataString.equals("0") && !dataString.equals("连接超时"))
		{
			try
			{
				JSONArray jsonArray = new JSONArray(dataString);
				list = new ArrayList<CoachSatisfy>();

				CoachSatisfy entityCoach;

				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					entityCoach = new CoachSatisfy();

					entityCoach.setCoachBosNum(jsonObject.getInt("CoachBosNum"));
					entityCoach.setCoachName(jsonObject.getString("CoachName"));
					// getBytes encodes the JSON string with the platform default charset; the text
					// itself is not decoded, so the image field holds the bytes of the string as
					// received.
					entityCoach.setCoachImage(jsonObject.getString("CoachImage").getBytes());
					entityCoach.setTotalCount(jsonObject.getInt("TotalCount"));
					entityCoach.setSatisfyCount(jsonObject.getInt("SatisfyCount"));
					entityCoach.setSatisfyPer(jsonObject.getString("SatisfyPer"));

					list.add(entityCoach);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return list;
	}
	
	//获取教练满意度
	public static ArrayList<CoachSatisfy> GetCoachSatisfyByCoachBosNum(String domain, String username, String password, String versionName,String Starttime,String EndTime,String CoachBosNum)
	{
		ArrayList<CoachSatisfy> list = null;

		String server = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfySingle&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}";
		server = server.replace("{domain}", domain);
		server = server.replace("{param1}", username);
		server = server.replace("{param2}", password);
		server = server.replace("{param3}", versionName);
		// Unlike GetCoachSatisfyList, the time window comes from the caller and is inserted
		// exactly as given, with no format check.
		server = server.replace("{param4}", Starttime);
		server = server.replace("{param5}", EndTime);
		server = server.replace("{param6}", CoachBosNum);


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
		
		CoachSatisfy entity = new CoachSatisfy();

		if (!AppUtil.JudgmentResult(dataString).equals("OK"))
		{
			ArrayList<CoachSatisfy> errorList = new ArrayList<CoachSatisfy>();

			entity.setErrCode(dataString);

			errorList.add(entity);

			return errorList;
		}

		if (!dataString.equals("0") && !dataString.equals("连接超时"))
		{
			try
			{
				JSONArray jsonArray = new JSONArray(dataString);
				list = new ArrayList<CoachSatisfy>();

				CoachSatisfy entityCoach;

				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					entityCoach = new CoachSatisfy();

					entityCoach.setCoachBosNum(jsonObject.getInt("CoachBosNum"));
					entityCoach.setCoachName(jsonObject.getString("CoachName"));
					entityCoach.setCoachImage(jsonObject.getString("CoachImage").getBytes());
					entityCoach.setTotalCount(jsonObject.getInt("TotalCount"));
					entityCoach.setSatisfyCount(jsonObject.getInt("SatisfyCount"));
					entityCoach.setSatisfyPer(jsonObject.getString("SatisfyPer"));

					list.add(entityCoach);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return list;
	}
	
	
	/**
	 * 以下代码是对软件内容的替换
	 */
	public static String FormatCommentString(String html)
	{
		Matcher m = patternAtNoLink.matcher(html);
		String rs = new String(html);

		// replaceAll resets the matcher and always rewrites the matcher's own input, so rs becomes
		// one full replacement of that input no matter how often the loop body runs; for example
		// "hi @Tom<br/>" becomes "hi @Tom：<br/>".
		while (m.find())
			rs = m.replaceAll("@$1：");

		m = patternAt.matcher(rs);
		while (m.find())
			rs = m.replaceAll("@$2：");

		m = patternQuote.matcher(rs);

		// For example, `<fieldset class="q"><legend>Ann</legend>hi：<br/>ok</fieldset>` becomes
		// "『@Ann：hi』ok", with the colon before the break dropped.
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
