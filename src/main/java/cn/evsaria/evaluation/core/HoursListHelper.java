/*
 * Fetches a student's exam application records from the server and converts the JSON array reply
 * into HoursResultJson objects, reading every field with getString. GetHoursListByJson fills
 * Config.URL_ExamApply, fetches it through NetHelper, trims the reply, and lets
 * AppUtil.JudgmentResult choose among the error, null and parse paths. FormatCommentString is an
 * independent helper for rewriting comment html.
 */
package cn.evsaria.evaluation.core;

import cn.evsaria.evaluation.result.HoursResultJson;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 课时信息列表帮助类
 */
public class HoursListHelper  extends DefaultHandler{
	
	/**
	 * 提取考试申请列表Json数据
	 * 
	 * @param domain
	 * @param username
	 * @param password
	 * @param key
	 * @param StudentBosNum
	 * @return
	 */
	public static ArrayList<HoursResultJson> GetHoursListByJson(String domain,String username, String password, String key,String StudentBosNum) 
	{
		
		// The template takes four parameters; key goes into param3 and the student number into
		// param4, all without encoding.
		final String url= Config.URL_ExamApply
				.replace("{domain}",domain)
				.replace("{param1}",username)
				.replace("{param2}", password)
				.replace("{param3}", key)
				.replace("{param4}",StudentBosNum);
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
		HoursResultJson entity = new HoursResultJson();
		
		/**
		 * 验证不是OK的结果
		*/
		String ErrCode=AppUtil.JudgmentResult(dataString);
		// On a non-OK verdict the caller receives one entity whose ErrCode holds the full trimmed
		// response instead of record data.
		if(!ErrCode.equals("OK")){
			ArrayList<HoursResultJson> list = new ArrayList<HoursResultJson>();
			entity.setErrCode(dataString);
			list.add(entity);
			return list;
		}
		else
		{
			// An exact "0" or connection-timeout reply returns null, so callers must handle null
			// separately from the error list.
			if(dataString.equals("0") || dataString.equals("连接超时"))
	        {
	          return null;
			}
		}

		// 解析出错时返回已解析的部分
		ArrayList<HoursResultJson> list = null;
		try
        {
            // A reply that is not a JSON array leaves list null; a missing key in a later element
            // keeps the records already parsed.
            JSONArray jsonArray = new JSONArray(dataString);
            list = new ArrayList<HoursResultJson>();

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                HoursResultJson entityHours = new HoursResultJson();
                entityHours.setMs_name(jsonObject.getString("ms_name"));
                entityHours.setTotalTime(jsonObject.getString("TotalTime"));
                entityHours.setExamApplyTime(jsonObject.getString("ExamApplyTime"));               
                entityHours.setFinishPer(jsonObject.getString("FinishPer"));
                entityHours.setAuditResult(jsonObject.getString("AuditResult"));
                list.add(entityHours);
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
		Matcher m = patternAtNoLink.matcher(html);
		String rs = new String(html);
		while (m.find()) {
			// Each pass is a single replaceAll because it exhausts the matcher; for example,
			// "@Tom<br/>" becomes "@Tom：<br/>" in this first pass.
			rs = m.replaceAll("@$1：");
		}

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
	
	
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
    static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");

}
