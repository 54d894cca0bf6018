/*
 * Fetches satisfaction statistics from the evaluation web service and turns the JSON reply into
 * result lists: one method for schools, one for coaches compared within a school over the current
 * calendar year, and one for a single coach over a time range the caller gives. Each fetch method
 * builds the query URL by placeholder substitution, trims the reply and asks
 * AppUtil.JudgmentResult whether it is an error. It then returns either a one-element list
 * carrying the reply as an error code or a list parsed from a JSON array. FormatCommentString is a
 * separate text helper that rewrites @-mentions and quoted fieldsets in comment HTML and then
 * strips image and video tags.
 */
package cn.evsaria.evaluation.core;

import cn.evsaria.evaluation.result.CoachSatisfy;
import cn.evsaria.evaluation.result.SchoolSatisfy;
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

public class SchoolSatisfyListHelper extends DefaultHandler {

	/**
	 * Matches an @ followed by one or more characters up to the next '<'; an @ directly before a
	 * tag, as in "@</a>", has nothing to capture and is left for patternAt.
	 */
	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
	/**
	 * Matches an anchor whose only text is @ and captures, in group 2, the text after the closing
	 * tag up to the next '<'.
	 */
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	/**
	 * Groups: 1 the fieldset attributes, 2 the legend text, 3 the text before an optional
	 * full-width colon and a br tag, 4 the rest up to the closing fieldset; '.' does not match
	 * line breaks, so a quote spread over several lines is not rewritten.
	 */
	static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");

	//利用JSon解析
	public static ArrayList<SchoolSatisfy> GetSchoolSatisfyListByJson(String domain, String username,String password,String versionName) {
		// Stays null unless a branch below creates it, so callers get null when the reply is "0"
		// or "连接超时", or when the reply is not a JSON array.
		ArrayList<SchoolSatisfy> list = null;
		int year = Calendar.getInstance().get(Calendar.YEAR);// 统计当年的评价
		// For current year Y the window runs from param4 "Y-01-01" to param5 "(Y+1)-01-01",
		// covering the whole year; each value is inserted as given.
		String urlmy = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=SchoolSatisfyList&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}".replace("{domain}", domain
		).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
		.replace("{param4}", year + "-01-01").replace("{param5}", (year + 1) + "-01-01");
		
		 String dataString = NetHelper.GetContentFromUrl(urlmy);
		 System.out.println(dataString);
		//去掉字符串中空格
		dataString = dataString.trim();    
		while(dataString.startsWith(" ")){
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while(dataString.endsWith(" ")){
			dataString = dataString.substring(0, dataString.length()-1).trim();
		}
		

		// Used only in the error branch, where it carries the raw reply as its error code and
		// leaves every other field at its default.
		SchoolSatisfy entity = new SchoolSatisfy();
		
        // Any reply that JudgmentResult does not mark "OK" becomes a single-entry list, so callers
        // must check the error code before reading the counts.
        if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
        {
        	System.out.println("1111111111111111111111111111111");
        	list = new ArrayList<SchoolSatisfy>();
    		entity.setErrCode(dataString);
    		list.add(entity);
        }
        else if(dataString.equals("0")==false && !dataString.equals("连接超时"))
        {
        	// Reached only for an "OK" reply that is neither "0" nor "连接超时"; those two leave the
        	// list null.
        	System.out.println("2222222222222222222222222222222"); 
		try {
			// A reply that is not a JSON array throws here, before the list exists, so the method
			// returns null; a bad element later in the loop keeps the entries already added.
			JSONArray jsonArray = new JSONArray(dataString);
			list = new ArrayList<SchoolSatisfy>();
			for (int i = 0; i < jsonArray.length(); i++) {
					// Each element must be a JSON object; anything else fails the cast with
					// ClassCastException, which the JSONException handler below does not catch.
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					SchoolSatisfy entitySchool = new SchoolSatisfy();
					// getInt and getString throw JSONException on a missing key, which ends the
					// loop; SatisfyPer is kept as the server's string, not computed from
					// SatisfyCount and TotalCount.
					entitySchool.setSchoolBosNum(jsonObject.getInt("SchoolBosNum"));
					entitySchool.setSchoolName(jsonObject.getString("SchoolName"));
					entitySchool.setTotalCount(jsonObject.getInt("TotalCount"));
					entitySchool.setSatisfyCount(jsonObject.getInt("SatisfyCount"));
					entitySchool.setSatisfyPer(jsonObject.getString("SatisfyPer"));
					list.add(entitySchool);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        }
		return list;
	}
	
	//利用JSon解析
	public static ArrayList<CoachSatisfy> GetCoachSatisfyList(String domain, String username,String password,String versionName,String SchoolBosNum,String top) {
		// Same result rules as the school list: null for "0", "连接超时" or a non-array reply, and one
		// error entry for a non-OK reply.
		ArrayList<CoachSatisfy> list = null;
		int year = Calendar.getInstance().get(Calendar.YEAR);// 统计当年的评价
		// Adds param6, the school number, and param7, top, to the same current-year window; both
		// are passed through as strings exactly as the caller gave them.
		String urlmy = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfyCompare&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}&param7={param7}".replace("{domain}", domain
				).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
				.replace("{param4}", year + "-01-01").replace("{param5}", (year + 1) + "-01-01").replace("{param6}", SchoolBosNum)
				.replace("{param7}", top);
		
		 String dataString = NetHelper.GetContentFromUrl(urlmy);
		 System.out.println(dataString);
		 //去掉字符串中空格
		 dataString = dataString.trim();    
		 while(dataString.startsWith(" ")){
			 dataString = dataString.substring(1, dataString.length()).trim();
		 }
		 while(dataString.endsWith(" ")){
			 dataString = dataString.substring(0, dataString.length()-1).trim();
		 }
		 
		 CoachSatisfy entity = new CoachSatisfy();
			
	        if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
	        {
	        	list = new ArrayList<CoachSatisfy>();
	    		entity.setErrCode(dataString);
	    		list.add(entity);
	        }
	        else if(dataString.equals("0")==false && !dataString.equals("连接超时"))
	        {
		try {
			JSONArray jsonArray = new JSONArray(dataString);
			list = new ArrayList<CoachSatisfy>();
			for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					CoachSatisfy entityCoach = new CoachSatisfy();
					entityCoach.setCoachBosNum(jsonObject.getInt("CoachBosNum"));
					entityCoach.setCoachName(jsonObject.getString("CoachName"));
					// The image is stored as the bytes of the JSON string in the platform default
					// charset, with no decoding of its content.
					entityCoach.setCoachImage(jsonObject.getString("CoachImage").getBytes());
					entityCoach.setTotalCount(jsonObject.getInt("TotalCount"));
					entityCoach.setSatisfyCount(jsonObject.getInt("SatisfyCount"));
					entityCoach.setSatisfyPer(jsonObject.getString("SatisfyPer"));
					list.add(entityCoach);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	        }
		return list;
	}
	
	/**
	 * Unlike the two methods above, the window comes from the caller as Starttime and EndTime and
	 * is passed through unchanged, so the caller chooses its format.
	 */
	public static ArrayList<CoachSatisfy> GetCoachSatisfyByCoachBosNum(String domain, String username,String password,String versionName,String Starttime,String EndTime,String CoachBosNum) {
		ArrayList<CoachSatisfy> list = null;
		String urlmy = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfySingle&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}".replace("{domain}", domain
				).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
				.replace("{param4}", Starttime).replace("{param5}", EndTime).replace("{param6}", CoachBosNum);
		
		 String dataString = NetHelper.GetContentFromUrl(urlmy);
		 System.out.println(dataString);
		 //去掉字符串中空格
		 dataString = dataString.trim();    
		 while(dataString.startsWith(" ")){
			 dataString = dataString.substring(1, dataString.length()).trim();
		 }
		 while(dataString.endsWith(" ")){
			 dataString = dataString.substring(0, dataString.length()-1).trim();
		 }
		 
		 CoachSatisfy entity = new CoachSatisfy();
			
	        if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
	        {
	        	list = new ArrayList<CoachSatisfy>();
	    		entity.setErrCode(dataString);
	    		list.add(entity);
	        }
	        else if(dataString.equals("0")==false && !dataString.equals("连接超时"))
	        {
		try {
			// Expects a JSON array even for a single coach; each element maps to a CoachSatisfy
			// exactly as in GetCoachSatisfyList.
			JSONArray jsonArray = new JSONArray(dataString);
			list = new ArrayList<CoachSatisfy>();
			for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					CoachSatisfy entityCoach = new CoachSatisfy();
					entityCoach.setCoachBosNum(jsonObject.getInt("CoachBosNum"));
					entityCoach.setCoachName(jsonObject.getString("CoachName"));
					entityCoach.setCoachImage(jsonObject.getString("CoachImage").getBytes());
					entityCoach.setTotalCount(jsonObject.getInt("TotalCount"));
					entityCoach.setSatisfyCount(jsonObject.getInt("SatisfyCount"));
					entityCoach.setSatisfyPer(jsonObject.getString("SatisfyPer"));
					list.add(entityCoach);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	        }
		return list;
	}
	
	public static String FormatCommentString(String html) {
		// 这里过滤二次引用和@标记
		Matcher m = patternAtNoLink.matcher(html);
		String rs = new String(html);
		// This first matcher reads html, not rs; they hold the same text only because rs starts as
		// a copy.
		while (m.find()) {
			// replaceAll resets the matcher and rewrites every match of its input in one pass.
			rs = m.replaceAll("@$1："); // 替换@name:
		}

		m = patternAt.matcher(rs);
		while (m.find()) {
			rs = m.replaceAll("@$2："); // 替换@name:
		}

		// Example: "<fieldset c><legend>Ann</legend>said：<br/>ok</fieldset>" becomes
		// "『@Ann：said』ok".
		m = patternQuote.matcher(rs);
		while (m.find()) {
			rs = m.replaceAll("『@$2：$3』$4"); // 过滤二次引用：『@方框字(作者)：引用的内容』，后接其余的内容
		}
		//过滤 img,video标记
		return AppUtil.RemoveVideoTag(AppUtil.RemoveImgTag(rs));
	}
}
