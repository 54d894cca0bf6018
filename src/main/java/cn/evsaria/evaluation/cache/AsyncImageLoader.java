/*
 * Downloads an image on a new thread and saves it into the cache folder for the given image type.
 * Nothing is returned and no caller is notified when the file is written.
 */
package cn.evsaria.evaluation.cache;

import android.content.Context;

import cn.evsaria.evaluation.cache.ImageCacher.EnumImageType;
import cn.evsaria.evaluation.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 异步下载图片到本地缓存文件夹
 */
public class AsyncImageLoader {

	public AsyncImageLoader(Context context) {
	}

	/**
	 * 后台下载图片，存到 ImageCacher.GetImageFolder(imgType) 下，文件名为url最后一段(去掉参数)
	 */
	public void loadDrawable(final EnumImageType imgType, final String imageUrl) {
		new Thread(new Runnable() {
			public void run() {
				byte[] bytes = AppUtil.getImage(imageUrl);
				// A failed download returns early, so no file is created.
				if (bytes == null) {
					return;
				}
				// The query is cut off before taking the last path segment, so a slash inside the
				// query cannot affect the name; for example, a/b/pic.png?w=1 gives pic.png.
				String fileName = imageUrl;
				if (fileName.contains("?"))
					fileName = fileName.substring(0, fileName.indexOf("?"));
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
				File folder = new File(ImageCacher.GetImageFolder(imgType));
				// Creates the folder tree if it is absent; an existing file with the same name is
				// overwritten.
				folder.mkdirs();
				try {
					FileOutputStream out = new FileOutputStream(new File(folder, fileName));
					out.write(bytes);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
