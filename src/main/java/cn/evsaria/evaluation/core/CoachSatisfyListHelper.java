/*
 * Fetches virtual-coach satisfaction figures from the evaluation server in three ways: by coach
 * name within the current year, the top N by satisfaction within the current year, or by coach
 * number over a given period. It turns the JSON array reply into CoachSatisfy objects. Each query
 * fills a Config URL template by string replacement, fetches it with NetHelper, strips surrounding
 * whitespace, and asks AppUtil.JudgmentResult whether the text is a normal result before parsing.
 * FormatCommentString is a separate text helper that rewrites @-mentions and quoted fieldset
 * blocks and removes img and video tags through AppUtil.
 */
package cn.evsaria.evaluation.core;

import android.net.Uri;

import cn.evsaria.evaluation.result.CoachSatisfy;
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

/**
 * 虚拟教练满意度列表帮助类
 */
public class CoachSatisfyListHelper  extends DefaultHandler{
	
	
	/**
	 * 提取Json数据（按照教练名查询）
	 * 
	 * @param domain
	 * @param username
	 * @param password
	 * @param versionName
	 * @param SchoolBosNum
	 * @param CoachName
	 * @return CoachSatisfy 虚拟教练满意度
	 */
	public static ArrayList<CoachSatisfy> GetCoachSatisfyListByJson(String domain,String username, String password, String versionName,String SchoolBosNum,String CoachName) 
	{	
		
		// The window runs from January 1 of the current year Y to January 1 of Y+1; param4 and
		// param5 receive Y-01-01 and (Y+1)-01-01.
		int year = Calendar.getInstance().get(Calendar.YEAR);// 统计当年的评价
		// Only the coach name is percent-encoded, so it can carry non-ASCII text; the other values
		// are placed into the URL as given.
		final String url= Config.URL_CoachSatisfyByCoachName
				.replace("{domain}",domain)
				.replace("{param1}",username)
				.replace("{param2}", password)
				.replace("{param3}", versionName)
				.replace("{param4}", year + "-01-01")
				.replace("{param5}", (year + 1) + "-01-01")
				.replace("{param6}",SchoolBosNum)
				.replace("{param7}",Uri.encode(CoachName));
		/**
		 * 获取响应字符串
		 */
		String dataString=NetHelper.GetContentFromUrl(url);
		System.out.println(dataString);

		/**
		 * 去除多余空格
		 */
		dataString = dataString.trim();// 去除前后空格
		while (dataString.startsWith(" "))// 去除前面多余空格
		{
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while (dataString.endsWith(" "))// 去除后边多余空格
		{
			dataString = dataString.substring(0, dataString.length() - 1).trim();
		}
		CoachSatisfy entity = new CoachSatisfy();
		
		/**
		 * 验证不是OK的结果
		*/
		String ErrCode=AppUtil.JudgmentResult(dataString);
		// A non-OK verdict comes back as a one-element list whose entity carries the whole trimmed
		// response as its ErrCode, so callers must check ErrCode before reading coach fields.
		if(!ErrCode.equals("OK")){
			System.out.println("1111111111111111111111111111111");
			ArrayList<CoachSatisfy> list = new ArrayList<CoachSatisfy>();
			entity.setErrCode(dataString);
			list.add(entity);
			return list;
		}
		else
		{
			// An OK reply of exactly "0" or the connection-timeout text yields null rather than an
			// empty list.
			if(dataString.equals("0") || dataString.equals("连接超时"))
	        {
	          return null;
			}
		}

		System.out.println("2222222222222222222222222222222");
		// 解析出错时返回已解析的部分
		ArrayList<CoachSatisfy> list = null;
		try
        {
            // If the text is not a JSON array, the constructor throws and list stays null; a
            // failure on a later element leaves the coaches already added.
            JSONArray jsonArray = new JSONArray(dataString);
            list = new ArrayList<CoachSatisfy>();

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                CoachSatisfy entityCoach = new CoachSatisfy();
                entityCoach.setCoachBosNum(jsonObject.getInt("CoachBosNum"));
                entityCoach.setCoachName(jsonObject.getString("CoachName"));
                // The image field is stored as the bytes of the JSON string in the platform
                // default charset, not decoded.
                entityCoach.setCoachImage(jsonObject.getString("CoachImage").getBytes());
                entityCoach.setTotalCount(jsonObject.getInt("TotalCount"));          
                entityCoach.setSatisfyCount(jsonObject.getInt("SatisfyCount"));
                entityCoach.setSatisfyPer(jsonObject.getString("SatisfyPer"));

                list.add(entityCoach);
            }

        } catch (JSONException e) {
        	 e.printStackTrace();
	}
        return list;
    }
	
	/**
	 * 提取Json数据（按照满意度排序查询）
	 * 
	 * @param domain
	 * @param username
	 * @param password
	 * @param versionName
	 * @param SchoolBosNum
	 * @param top
	 * @return CoachSatisfy 虚拟教练满意度
	 */
	public static ArrayList<CoachSatisfy> GetCoachSatisfyList(String domain,String username, String password, String versionName,String SchoolBosNum,String top) 
	{	
		
		int year = Calendar.getInstance().get(Calendar.YEAR);// 统计当年的评价
		// Follows the same flow as the by-name query, but param7 is the number of top-ranked
		// coaches and is inserted without encoding.
		final String url= Config.URL_CoachSatisfy
				.replace("{domain}",domain)
				.replace("{param1}",username)
				.replace("{param2}", password)
				.replace("{param3}", versionName)
				.replace("{param4}", year + "-01-01")
				.replace("{param5}", (year + 1) + "-01-01")
				.replace("{param6}",SchoolBosNum)
				.replace("{param7}",top);
		/**
		 * 获取响应字符串
		 */
		String dataString=NetHelper.GetContentFromUrl(url);
		System.out.println(dataString);

		/**
		 * 去除多余空格
		 */
		dataString = dataString.trim();// 去除前后空格
		while (dataString.startsWith(" "))// 去除前面多余空格
		{
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while (dataString.endsWith(" "))// 去除后边多余空格
		{
			dataString = dataString.substring(0, dataString.length() - 1).trim();
		}
		CoachSatisfy entity = new CoachSatisfy();
		
		/**
		 * 验证不是OK的结果
		*/
		String ErrCode=AppUtil.JudgmentResult(dataString);
		// Error, null and partial-parse results follow the same rules as in
		// GetCoachSatisfyListByJson.
		if(!ErrCode.equals("OK")){
			ArrayList<CoachSatisfy> list = new ArrayList<CoachSatisfy>();
			entity.setErrCode(dataString);
			list.add(entity);
			return list;
		}
		else
		{
			if(dataString.equals("0") || dataString.equals("连接超时"))
	        {
	          return null;
			}
		}

		// 解析出错时返回已解析的部分
		ArrayList<CoachSatisfy> list = null;
		try
        {
            JSONArray jsonArray = new JSONArray(dataString);
            list = new ArrayList<CoachSatisfy>();

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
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
        return list;
    }
	
	
	
	/**
	 * 提取Json数据（按照教练号查询）
	 * 
	 * @param domain
	 * @param username
	 * @param password
	 * @param versionName
	 * @param Starttime
	 * @param EndTime
	 * @param CoachBosNum
	 * @return CoachSatisfy 虚拟教练满意度
	 */
	public static ArrayList<CoachSatisfy> GetCoachSatisfyByCoachBosNum(String domain,String username, String password, String versionName,String Starttime,String EndTime,String CoachBosNum) 
	{	
		
		// Unlike the other two queries, the caller supplies the start and end times and no school
		// number is sent; six parameters fill the template.
		final String url= Config.URL_CoachSatisfyByCoachBosNum
				.replace("{domain}",domain)
				.replace("{param1}",username)
				.replace("{param2}", password)
				.replace("{param3}", versionName)
				.replace("{param4}",Starttime)
				.replace("{param5}",EndTime)
				.replace("{param6}",CoachBosNum);
		/**
		 * 获取响应字符串
		 */
		String dataString=NetHelper.GetContentFromUrl(url);
		System.out.println(dataString);

		/**
		 * 去除多余空格
		 */
		dataString = dataString.trim();// 去除前后空格
		while (dataString.startsWith(" "))// 去除前面多余空格
		{
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while (dataString.endsWith(" "))// 去除后边多余空格
		{
			dataString = dataString.substring(0, dataString.length() - 1).trim();
		}
		CoachSatisfy entity = new CoachSatisfy();
		
		/**
		 * 验证不是OK的结果
		*/
		String ErrCode=AppUtil.JudgmentResult(dataString);
		if(!ErrCode.equals("OK")){

			ArrayList<CoachSatisfy> list = new ArrayList<CoachSatisfy>();
			entity.setErrCode(dataString);
			list.add(entity);
			return list;
		}
		else
		{
			if(dataString.equals("0") || dataString.equals("连接超时"))
	        {
	          return null;
			}
		}

		// 解析出错时返回已解析的部分
		ArrayList<CoachSatisfy> list = null;
		try
        {
            JSONArray jsonArray = new JSONArray(dataString);
            list = new ArrayList<CoachSatisfy>();

            // Although one coach is requested, the reply is still read as an array, so the result
            // may hold zero or more entries.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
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
        return list;
    }
	

	

	/**
	 * 格式化评论html文本
	 * 
	 * @param html
	 * @return
	 */
	public static String FormatCommentString(String html) {
		// Applies three replaceAll passes in order, and each while body runs at most once because
		// replaceAll consumes every match of the matcher. In the first pass, text from an @ up to
		// the next '<' gets a full-width colon appended, so "@Tom<br/>" becomes "@Tom：<br/>".
		Matcher m = patternAtNoLink.matcher(html);
		String rs = new String(html);
		while (m.find()) {
			rs = m.replaceAll("@$1：");
		}

		// In the second pass, a linked @ anchor followed by a name becomes @name：. The first pass
		// leaves '@</a>' unchanged because only '<' follows that @.
		m = patternAt.matcher(rs);
		while (m.find()) {
			rs = m.replaceAll("@$2：");
		}

		m = patternQuote.matcher(rs);
		while (m.find()) {
			rs = m.replaceAll("『@$2：$3』$4"); // 过滤二次引用：『@方框字(作者)：引用的内容』，后接其余的内容
		}

		rs = AppUtil.RemoveImgTag(rs);
		rs = AppUtil.RemoveVideoTag(rs);
		return rs;
	}
	
	
	/**
	 * These patterns are shared by FormatCommentString; patternAtNoLink captures everything after
	 * an @ up to the next '<' or the end of the text.
	 */
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
    /**
     * Group 2 is the legend text, group 3 the quoted text before an optional full-width colon and
     * <br/>, and group 4 the rest up to </fieldset>.
     */
    static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");

}
