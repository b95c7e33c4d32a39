package cn.com.prinofen.win.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the welcome pages, named in its layout.
 */
public class WinViewPaper extends ViewPager {

	/**
	 * This constructor lets the layout inflate the class; it adds nothing to ViewPager.
	 */
	public WinViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
