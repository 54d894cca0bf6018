/*
 * Base activity that keeps the IabeApplication instance, fetched in onCreate, for its subclasses
 * to share.
 */
package cn.evsaria.evaluation;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity基类，持有应用程序对象
 */
public class IabeActivity extends Activity {

	protected IabeApplication mIabeApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIabeApplication = (IabeApplication) getApplication();
	}
}
