/*
 * Fetches a student's training records from the evaluation web service and maps the JSON array
 * reply to StatisticsHoursResult objects. Replies are handled as in the other list helpers: an
 * error reply becomes one entry carrying it as its error code, "0" or "连接超时" leave the result
 * null, and anything else is parsed. FormatCommentString rewrites @-mentions and quoted fieldsets
 * in comment HTML and strips image and video tags.
 */
package cn.evsaria.evaluation.core;

import cn.evsaria.evaluation.result.StatisticsHoursResult;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

public class StatisticsHoursListHelper extends DefaultHandler {

	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");

	//利用JSon解析
	public static ArrayList<StatisticsHoursResult> GetStatisticsHoursListByJson(String domain, String username,String password,String versionName,String Type,String StudentBosNum) {
		// Returned as null when the reply is "0", "连接超时" or not a JSON array; a key missing from a
		// later element keeps the entries added before it.
		ArrayList<StatisticsHoursResult> list = null;
		// param4 takes StudentBosNum and param5 takes Type, the reverse of their order in the
		// argument list.
		String urlmy = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetTrainInfo&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}".replace("{domain}", domain
				).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
				.replace("{param4}", StudentBosNum).replace("{param5}", Type);
		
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
		 
		 StatisticsHoursResult entity = new StatisticsHoursResult();
			
	        // A non-OK reply yields one entity whose only set field is the error code.
	        if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
	        {
	        	list = new ArrayList<StatisticsHoursResult>();
	    		entity.setErrCode(dataString);
	    		list.add(entity);
	        }
	        else if(dataString.equals("0")==false && !dataString.equals("连接超时"))
	           {
		          try {
			          // Parsing starts only after the error and "0" checks, so an error text never
			          // reaches the JSON parser.
			          JSONArray jsonArray = new JSONArray(dataString);
			          list = new ArrayList<StatisticsHoursResult>();
			          for (int i = 0; i < jsonArray.length(); i++) {
					       JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					       StatisticsHoursResult entityHours = new StatisticsHoursResult();
					       
					       // ID and CoachBosNum are read as ints; the times, TotalTime and the
					       // status and evaluation fields are kept as the server's strings, with
					       // no parsing.
					       entityHours.setID(jsonObject.getInt("ID"));
					       entityHours.setStudentName(jsonObject.getString("StudentName"));
					       entityHours.setCoachName(jsonObject.getString("CoachName"));
					       entityHours.setCoachBosNum(jsonObject.getInt("CoachBosNum"));
					       entityHours.setStartTime(jsonObject.getString("StartTime"));
					       entityHours.setEndTime(jsonObject.getString("EndTime"));
					       entityHours.setTotalTime(jsonObject.getString("TotalTime"));
					       entityHours.setStatusName(jsonObject.getString("StatusName"));
					       entityHours.setEvaluationName(jsonObject.getString("EvaluationName"));
					       entityHours.setEvaluationReason(jsonObject.getString("EvaluationReason"));
					       entityHours.setPostScript(jsonObject.getString("PostScript"));
					       
					       list.add(entityHours);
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
		while (m.find()) {
			rs = m.replaceAll("@$1："); // 替换@name:
		}

		m = patternAt.matcher(rs);
		while (m.find()) {
			rs = m.replaceAll("@$2："); // 替换@name:
		}

		m = patternQuote.matcher(rs);
		while (m.find()) {
			rs = m.replaceAll("『@$2：$3』$4"); // 过滤二次引用：『@方框字(作者)：引用的内容』，后接其余的内容
		}
		//过滤 img,video标记
		return AppUtil.RemoveVideoTag(AppUtil.RemoveImgTag(rs));
	}
}
