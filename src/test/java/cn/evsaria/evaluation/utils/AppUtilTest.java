/*
 * String checks that need no server or Android runtime: how JudgmentResult maps reply codes, and
 * how the two comment helpers strip media tags and rewrite a quote box.
 */
package cn.evsaria.evaluation.utils;

import static org.junit.Assert.assertEquals;

import cn.evsaria.evaluation.core.SchoolSatisfactionListHelper;
import cn.evsaria.evaluation.core.SchoolSatisfyListHelper;
import cn.evsaria.evaluation.core.UserHelper;

import org.junit.Test;

/**
 * 服务器返回值的判断：代码对应提示，数据(包括连接超时)为OK；评论文本去掉图片和视频、引用框换成『』
 */
public class AppUtilTest {

	@Test
	public void judgmentResultMapsReplyCodes() {
		assertEquals("数据不存在", AppUtil.JudgmentResult("0"));
		assertEquals("系统维护", AppUtil.JudgmentResult("-1"));
		assertEquals("版本不正确", AppUtil.JudgmentResult("-2"));
		// A reply that is not one of the codes, such as JSON data, counts as OK.
		assertEquals("OK", AppUtil.JudgmentResult("{\"StudentBosNum\":1001}"));
		// A timeout reply maps to OK as well, not to an error message.
		assertEquals("OK", AppUtil.JudgmentResult("连接超时"));
	}

	@Test
	public void formatCommentStringDropsImageAndVideoTags() {
		// Both the img tag and the video element with its closing tag are removed, leaving only
		// the text around them.
		assertEquals("看图", UserHelper.FormatCommentString("看<img src=\"a.png\">图<video src=\"b.mp4\"></video>"));
	}

	@Test
	public void formatCommentStringKeepsTheQuote() {
		String html = "<fieldset class=\"quote\"><legend>张三</legend>教得认真：<br/>同意</fieldset>";
		// The legend becomes "@name", the text before <br/> becomes the quoted part inside 『』, and
		// the text after it follows. Both helpers must give the same result.
		assertEquals("『@张三：教得认真』同意", SchoolSatisfactionListHelper.FormatCommentString(html));
		assertEquals("『@张三：教得认真』同意", SchoolSatisfyListHelper.FormatCommentString(html));
	}
}
