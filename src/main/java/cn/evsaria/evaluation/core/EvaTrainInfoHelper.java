/*
 * Submits a student's training evaluation by filling Config.URL_EvaTrainInfo with eight
 * parameters, fetching it through NetHelper, and returning the trimmed reply text without parsing
 * or checking the result. FormatCommentString is a separate helper that rewrites @-mentions and
 * fieldset quotes in comment html and strips img and video tags through AppUtil.
 */
package cn.evsaria.evaluation.core;

import android.net.Uri;

import cn.evsaria.evaluation.utils.AppUtil;
import cn.evsaria.evaluation.utils.NetHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 评价训练帮助类
 */
public class EvaTrainInfoHelper extends DefaultHandler{
	
	
	/**
	 * 提交评价训练内容
	 *  
	 * @param domain
	 * @param username
	 * @param password
	 * @param versionName
	 * @param EvaTrainInfoId
	 * @param StudentBosNum
	 * @param EvaTrainInfoResult
	 * @param EvaTrainInfoContent
	 * @param EvaTrainInfoResultMore
	 * @return 去除多余空格后的响应字符串
	 */
	public static String GetEvaTrainInfoByJson(String domain,String username, String password, String versionName,String EvaTrainInfoId,String StudentBosNum,String EvaTrainInfoResult,String EvaTrainInfoContent,String EvaTrainInfoResultMore) {		
		// Only the free-text remark in param8 is percent-encoded; the id, student number, result
		// and content values are inserted without encoding.
		final String url = Config.URL_EvaTrainInfo
				        .replace("{domain}",domain)
						.replace("{param1}",username)
						.replace("{param2}", password)
						.replace("{param3}", versionName)
						.replace("{param4}", EvaTrainInfoId)
						.replace("{param5}", StudentBosNum)
						.replace("{param6}", EvaTrainInfoResult)
						.replace("{param7}", EvaTrainInfoContent)
						.replace("{param8}", Uri.encode(EvaTrainInfoResultMore));// 学员写的附言按UTF-8编码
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
		
        // Callers get the raw server text, including any error message, and must interpret it
        // themselves.
        return dataString;
        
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
		// replaceAll consumes all matches, so each loop body runs at most once; the passes run in
		// order: plain @ text, linked @ anchors, then fieldset quotes.
		while (m.find()) {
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
