/*
 * List view whose parent-style interception of moves can be turned off by an optional
 * ScrollChecker: while the checker reports open, move events are not intercepted and keep going to
 * the touched child.
 */
package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class TouchDispatchListView extends BaseListView{

	private ScrollChecker scrollChecker;
	
	public TouchDispatchListView(Context context) {
		super(context);
	}
	
	public TouchDispatchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollChecker(ScrollChecker scrollChecker) {
		this.scrollChecker = scrollChecker;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result=false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if(scrollChecker!=null){
				Log.d("onInterceptTouchEvent", String.valueOf(scrollChecker.isOpen()));
			}
			if(scrollChecker!=null&&scrollChecker.isOpen()){
				break;
			}
		// A move also falls through to here when there is no checker or it reports closed.
		default:
			result=super.onInterceptTouchEvent(ev);
			break;
		}
		
		return result;
	}
}
