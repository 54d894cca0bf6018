package cn.evsaria.evaluation;

import android.app.Application;

/**
 * 应用程序对象
 */
public class IabeApplication extends Application {

	/**
	 * 拍照上传的照片路径
	 */
	public String mUploadPhotoPath;
}
