/*
 * Frame layout that slides its top child sideways to reveal the children beneath it as a menu, and
 * records in mScreenState whether the menu is open or closed. open notifies the show listener and
 * close notifies the dismiss listener, so both listeners have to be set before either method is
 * called.
 */
package cn.evsaria.evaluation.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 滑动菜单布局，第一个子view是后面的菜单，最前面的子view是内容
 */
public class FlipperLayout extends FrameLayout {
	/**
	 * 0 菜单隐藏，1 菜单显示
	 */
	private int mScreenState = 0;
	private onUgcDismissListener mOnUgcDismissListener;
	private onUgcShowListener mOnUgcShowListener;

	public FlipperLayout(Context context) {
		super(context);
	}

	/**
	 * 显示菜单，内容移到右边
	 */
	public void open() {
		// Shifts the content by four fifths of the layout width, e.g. 400 px on a 500 px layout,
		// so a strip of it stays visible on the right.
		getChildAt(getChildCount() - 1).setTranslationX(getWidth() * 4 / 5);
		mScreenState = 1;
		mOnUgcShowListener.show();
	}

	/**
	 * 换上新的内容并隐藏菜单
	 * 
	 * @param view
	 */
	public void close(View view) {
		View content = getChildAt(getChildCount() - 1);
		// The content is replaced only when a different view is passed; passing the current
		// content just slides it back.
		if (content != view) {
			removeView(content);
			// addView appends on top of the z-order, so the new view becomes the last child, which
			// open moves next time.
			addView(view);
		}
		view.setTranslationX(0);
		mScreenState = 0;
		mOnUgcDismissListener.dismiss();
	}

	public int getScreenState() {
		return mScreenState;
	}

	public void setOnUgcDismissListener(onUgcDismissListener onUgcDismissListener) {
		mOnUgcDismissListener = onUgcDismissListener;
	}

	public void setOnUgcShowListener(onUgcShowListener onUgcShowListener) {
		mOnUgcShowListener = onUgcShowListener;
	}

	/**
	 * 打开菜单
	 */
	public interface OnOpenListener {
		public void open();
	}

	/**
	 * 菜单隐藏
	 */
	public interface onUgcDismissListener {
		public void dismiss();
	}

	/**
	 * 菜单显示
	 */
	public interface onUgcShowListener {
		public void show();
	}
}
