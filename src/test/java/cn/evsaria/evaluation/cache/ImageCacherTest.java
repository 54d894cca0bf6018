/*
 * Checks that DownloadHtmlImage stores the image in the temporary folder under the URL's last path
 * segment with the query dropped, and that the stored file decodes to a 48-pixel-wide bitmap.
 */
package cn.evsaria.evaluation.cache;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import cn.evsaria.evaluation.StandInTest;
import cn.evsaria.evaluation.cache.ImageCacher.EnumImageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * 下载教练照片到临时图片文件夹(用完删掉写下的文件和新建的文件夹)
 */
public class ImageCacherTest extends StandInTest {

	@Test
	public void downloadHtmlImageStoresTheImage() {
		File file = new File(ImageCacher.GetImageFolder(EnumImageType.Temp), "GetCoachImg.ashx");
		List<File> created = new ArrayList<File>();
		// Walks up from the target folder and collects each folder that does not exist yet,
		// nearest first. Deleting them in that order removes a child before its parent, because
		// File.delete cannot remove a folder that still has content.
		for (File f = file.getParentFile(); !f.exists(); f = f.getParentFile()) {
			created.add(f);
		}
		try {
			new ImageCacher(RuntimeEnvironment.getApplication()).DownloadHtmlImage(EnumImageType.Temp,
					"http://www.driving-eval.example/Evaluation/GetCoachImg.ashx?CoachID=101");
			// Waits for a non-empty file rather than for the file to exist, so a file that was
			// created but not yet written does not pass.
			waitFor(() -> file.length() > 0);
			assertEquals(48, BitmapFactory.decodeFile(file.getPath()).getWidth());
		} finally {
			// Cleanup runs in finally, so a failed assertion still removes what the test wrote.
			file.delete();
			for (File f : created) {
				f.delete();
			}
		}
	}
}
