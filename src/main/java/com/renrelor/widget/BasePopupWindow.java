/*
 * Base popup that builds its content in the constructor: subclasses create the content view and
 * set up views, then the window becomes focusable before listeners are attached.
 */
package com.renrelor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

	protected View contentView;
	protected Context context;
	
	public BasePopupWindow(Context context) {
		super(context);
		this.context=context;
		// This is called from this constructor, so subclass field initializers have not run yet
		// when these hooks execute.
		contentView=createContentView();
		this.setContentView(contentView);
		initView();
		this.setFocusable(true);
		initListeners();
	}
	
	protected final View inflateView(int layout){
		return LayoutInflater.from(context).inflate(layout, null);
	}
	
	protected abstract View createContentView();
	
	protected abstract void initView();
	
	protected abstract void initListeners();

}
