/*
 * The title bar of the publish page: it inflates its layout into itself, sets the title background
 * and finds the back button, the same way from both constructors.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.prinofen.win.R;

/**
 * 发布页的标题栏
 * 
 */
public class PublishHeader extends RelativeLayout {

	/**
	 * Looked up by the platform id button1. No click handler is attached to it here.
	 */
	ImageButton backButton;

	public PublishHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PublishHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_publish_header, this);
		setBackgroundResource(R.drawable.popup_title);
		backButton = (ImageButton) this.findViewById(android.R.id.button1);
	}

}
