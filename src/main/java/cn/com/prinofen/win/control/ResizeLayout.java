package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the publish screen (activity_publish): a RelativeLayout that the soft keyboard resizes.
 */
public class ResizeLayout extends RelativeLayout {

	/**
	 * This constructor lets the layout inflate the class; it adds nothing else.
	 */
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
