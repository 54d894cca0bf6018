package cn.evsaria.evaluation.cache;

import android.content.Context;

import cn.evsaria.evaluation.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器图片cache工具类. <br>
 * 该类主要功能如下： <br>
 * 1.分析html，生成本地img链接形式<br>
 * 2.下载html内的图片
 * 
 */
public class ImageCacher {

	/**
	 * Group 2 captures the quoted src value; groups 1 and 3 cover the rest of the tag and each
	 * needs at least one character.
	 */
	static final Pattern patternImgSrc = Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)>");
	private Context context;

	public ImageCacher(Context context) {
		this.context = context;
	}

	public ImageCacher() {
	}

	/**
	 * 图片类型
	 * [Avatar:头像;  TiMu：教考习题;  News：新闻;  RssIcon:Rss链接icon;  Temp：临时获取一张图;  Ask:提问图片] 
	 * 
	 * 
	 */
	public enum EnumImageType {
		Avatar, TiMu, News, RssIcon, Temp, Ask
	}

	/**
	 * 获取图片路径，eg: /sdcard/evaluation/images/news/
	 * 
	 * @param imageType
	 *            图片类型
	 * @return 图片存放路径
	 */
	static public String GetImageFolder(EnumImageType imageType) {
		String folder = Config.TEMP_IMAGES_LOCATION;

		// Every constant except Ask has its own case, so Ask lands in default; for example, News
		// gives /sdcard/evaluation/images/news/.
		switch (imageType) {
		case Avatar:
			folder += "avatar/";
			break;
		case TiMu:
			folder += "timu/";
			break;
		case News:
			folder += "news/";
			break;
		case RssIcon:
			folder += "rss/icon/";
			break;
		case Temp:
			folder += "temp/";
			break;
		default:
			folder += "ask/";
			break;
		}
		return folder;
	}

	/**
	 * 从html文本中获取img链接列表
	 * 
	 * @param html
	 * @return
	 */
	private static List<String> GetImagesList(String html) {
		List<String> listSrc = new ArrayList<String>();
		Matcher m = patternImgSrc.matcher(html);
		while (m.find()) {
			listSrc.add(m.group(2));
		}
		return listSrc;
	}

	/**
	 * 获得本地图片url
	 * 
	 * @param imgType
	 * @param imageUrl
	 * @return 形式如：file:///mnt/sdcard/evaluation/images/news/1369989563641.jpg
	 */
	private static String GetNewImgSrc(EnumImageType imgType, String imageUrl) {
		// 去除URL里的参数
		if (imageUrl.contains("?"))
			imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));

		imageUrl = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		String folder = ImageCacher.GetImageFolder(imgType);

		return "file:///mnt" + folder + imageUrl;
	}

	/**
	 * 下载html中的图片
	 * 
	 * @param imgType
	 * @param html
	 */
	public void DownloadHtmlImage(EnumImageType imgType, String html) {

		AsyncImageLoader imageLoader = new AsyncImageLoader(this.context);
		// For these five types the html argument goes to the loader whole, as one image address;
		// only RssIcon reaches default, where each img src is extracted and loaded separately.
		switch (imgType) {
		case Avatar:
			imageLoader.loadDrawable(imgType, html);
			break;
		case TiMu:
			imageLoader.loadDrawable(imgType, html);
			break;
		case News:
			imageLoader.loadDrawable(imgType, html);
			break;
		case Temp:
			imageLoader.loadDrawable(imgType, html);
			break;
		case Ask:
			imageLoader.loadDrawable(imgType, html);
			break;
		default:
			List<String> listSrc = GetImagesList(html);
			for (String src : listSrc) {
				imageLoader.loadDrawable(imgType, src);
			}
		}
	}

	/**
	 * 将网络图片替换为本地图片
	 * 
	 * @param imgType
	 *            图片类型
	 * @param html
	 * @return
	 */
	public static String FormatLocalHtmlWithImg(EnumImageType imgType, String html) {
		List<String> listSrc = GetImagesList(html);
		for (String src : listSrc) {
			String newSrc = GetNewImgSrc(imgType, src);
			html = html.replace(src, newSrc);
		}

		return html;
	}

}
