/*
 * Looks up the student bound to a serial key through the evaluation web service and records who is
 * logged in. The two JSON methods strip the square brackets from the reply, parse a single object,
 * fill a UserResultJson and copy the school and student numbers and names into static fields of
 * Session, which other code can read after a successful call. GetUserVerification instead sends
 * the reply to an XML parser through ParseString. Error replies come back as one entry carrying
 * the reply as its error code, as in the other helpers.
 */
package cn.evsaria.evaluation.core;

import cn.evsaria.evaluation.Session;
import cn.evsaria.evaluation.parser.UserListXmlParser;
import cn.evsaria.evaluation.result.UserResult;
import cn.evsaria.evaluation.result.UserResultJson;
import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.NetHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 登录操作类
 */
public class UserHelper extends DefaultHandler {
	/**
	 * This class's own copies of the three comment patterns, used only by FormatCommentString
	 * below.
	 */
	static final Pattern patternAtNoLink = Pattern.compile("@([^<]+)");
	static final Pattern patternAt = Pattern.compile("<a(.+?)>@</a>([^<]+)");
	static final Pattern patternQuote = Pattern.compile("<fieldset(.+?)><legend>(.+?)</legend>(.+?)：?<br\\s?/>(.+?)</fieldset>");
	
	//利用JSon解析
	public static ArrayList<UserResultJson> GetUserVerificationByJson(String domain, String username,String password,String versionName,String key,String DeviceId,String phoneNumber) {
		ArrayList<UserResultJson> list = null;
		// Sends username, password, versionName, key, DeviceId and phoneNumber as param1 to
		// param6; GetUserVerification calls the same method name with only the first four.
		String urlmy = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=UpdateSerialNum&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}".replace("{domain}", domain
		).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
		.replace("{param4}", key).replace("{param5}", DeviceId).replace("{param6}", phoneNumber);
		
		 String dataString = NetHelper.GetContentFromUrl(urlmy);
		 System.out.println(dataString);
		//去掉首尾的方括号
		dataString = dataString.trim();    
		// Repeatedly removes a leading '[' and then a trailing ']', trimming each time, so
		// "[{...}]" becomes "{...}" and "[[x]]" becomes "x"; only a single-object reply maps
		// cleanly to one entity.
		while(dataString.startsWith("[")){
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while(dataString.endsWith("]")){
			dataString = dataString.substring(0, dataString.length()-1).trim();
		}
		
		UserResultJson entity = new UserResultJson();
		
        // JudgmentResult sees the bracket-stripped text, not the raw reply.
        if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
        {
        	list = new ArrayList<UserResultJson>();
    		entity.setErrCode(dataString);
    		list.add(entity);
        }
        else if(dataString.equals("0")==false && !dataString.equals("连接超时"))
            {
	          try {
			         // If the text is not a JSON object this throws before the list exists, so the
			         // method returns null.
			         JSONObject jsonObject = new JSONObject(dataString);
			         // From here on, a missing key stops the filling midway: the list comes back
			         // empty and Session keeps whatever fields were already written.
			         list = new ArrayList<UserResultJson>();
	                 entity.setSchoolBosNum(jsonObject.getInt("SchoolBosNum"));
	                 // SchoolBosNum goes into Session as a string, while StudentBosNum is stored
	                 // as the int itself.
	                 Session.SchoolBosNum=""+jsonObject.getInt("SchoolBosNum");
	                 entity.setSchoolName(jsonObject.getString("SchoolName"));
	                 Session.SchoolName=jsonObject.getString("SchoolName");
	                 entity.setStudentBosNum(jsonObject.getInt("StudentBosNum"));
	                 Session.StudentBosNum=jsonObject.getInt("StudentBosNum");
	                 entity.setStudentName(jsonObject.getString("StudentName"));
	                 Session.StudentName=jsonObject.getString("StudentName");
	                 // TelNumber goes only into the entity; Session gets no phone number.
	                 entity.setTelNumber(jsonObject.getString("TelNumber"));
	                 list.add(entity);
		         } catch (JSONException e) {
	             e.printStackTrace();
		        }
            }
		return list;
	}
	
	/**
     * 根据key获取学员相关信息
     * @param username
     * @param password
     * @param key
     * @return
     */
	public static ArrayList<UserResultJson> GetStudentInfoBySerialNum(String domain, String username,String password,String versionName,String key) {
		// Same parsing, result rules and Session updates as GetUserVerificationByJson; only the
		// query differs, sending the key without a device or phone number.
		ArrayList<UserResultJson> list = null;
		String urlmy = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetStudentInfoBySerialNum&param1={param1}&param2={param2}&param3={param3}&param4={param4}".replace("{domain}", domain
		).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
		.replace("{param4}", key);
		
		 String dataString = NetHelper.GetContentFromUrl(urlmy);
		 System.out.println(dataString);
		//去掉首尾的方括号
		dataString = dataString.trim();    
		while(dataString.startsWith("[")){
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while(dataString.endsWith("]")){
			dataString = dataString.substring(0, dataString.length()-1).trim();
		}
		
		UserResultJson entity = new UserResultJson();
		
        if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
        {
        	list = new ArrayList<UserResultJson>();
    		entity.setErrCode(dataString);
    		list.add(entity);
        }
        else if(dataString.equals("0")==false && !dataString.equals("连接超时"))
            {
	          try {
			         JSONObject jsonObject = new JSONObject(dataString);
			         list = new ArrayList<UserResultJson>();
	                 entity.setSchoolBosNum(jsonObject.getInt("SchoolBosNum"));
	                 Session.SchoolBosNum=""+jsonObject.getInt("SchoolBosNum");
	                 entity.setSchoolName(jsonObject.getString("SchoolName"));
	                 Session.SchoolName=jsonObject.getString("SchoolName");
	                 entity.setStudentBosNum(jsonObject.getInt("StudentBosNum"));
	                 Session.StudentBosNum=jsonObject.getInt("StudentBosNum");
	                 entity.setStudentName(jsonObject.getString("StudentName"));
	                 Session.StudentName=jsonObject.getString("StudentName");
	                 entity.setTelNumber(jsonObject.getString("TelNumber"));
	                 list.add(entity);
		         } catch (JSONException e) {
	             e.printStackTrace();
		        }
            }
		return list;
	}
    
	/**
     * 根据用户名和密码返回当前用户信息
     * @param username
     * @param password
     * @return
     */
	public static ArrayList<UserResult> GetUserVerification(String domain, String username,String password,String versionName,String key) {
		 // Calls UpdateSerialNum with four parameters and expects an XML reply instead of JSON.
		 String url = "{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=UpdateSerialNum&param1={param1}&param2={param2}&param3={param3}&param4={param4}".replace("{domain}", domain
			).replace("{param1}",username ).replace("{param2}", password).replace("{param3}", versionName)
			.replace("{param4}", key);
		 
		 String dataString = NetHelper.GetContentFromUrl(url);
		 System.out.println(dataString);

		//去掉字符串中空格
		dataString = dataString.trim();    
		while(dataString.startsWith(" ")){
			dataString = dataString.substring(1, dataString.length()).trim();
		}
		while(dataString.endsWith(" ")){
			dataString = dataString.substring(0, dataString.length()-1).trim();
		}
		
		ArrayList<UserResult> list = null;
		
		// There is no "0" or "连接超时" check here: any reply that JudgmentResult marks OK, including
		// those two strings, goes to the XML parser.
		if(AppUtil.JudgmentResult(dataString).equals("OK") == false)
        {
    		UserResult entity = new UserResult();
        	list = new ArrayList<UserResult>();
    		entity.SetErrCode(dataString);
    		list.add(entity);
        }
        else{
		    list = ParseString(dataString);
        }
		return list;
	}
	
	/**
	 * Builds a namespace-aware SAX reader and lets UserListXmlParser collect entries while the
	 * text is parsed. On parse, configuration or I/O errors the trace is printed and the list
	 * handed to the handler is returned.
	 */
	private static ArrayList<UserResult> ParseString(String dataString) {
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);
		ArrayList<UserResult> listUser = new ArrayList<UserResult>();
		try {
			XMLReader xmlReader = saxParserFactory.newSAXParser().getXMLReader();
			// The handler gets the empty list up front, so entries it adds before a parse error
			// can still be returned by the catch path.
			UserListXmlParser handler = new UserListXmlParser(listUser);
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new InputSource(new StringReader(dataString)));
			// Read only after parse returns, so the handler has seen the whole document by then.
			listUser = handler.GetUserList();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listUser;
	}

	/**
	 * Works like the other helpers' FormatCommentString, but each class holds its own Pattern
	 * fields, so a change here does not reach the other copies.
	 */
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
