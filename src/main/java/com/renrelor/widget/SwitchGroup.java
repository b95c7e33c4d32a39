/*
 * Lays out its children as equal slices along one axis and turns touches into a single selection:
 * the child under the finger is selected, the others are cleared, and release or cancel clears
 * them all. Items can be inflated from a layout and a string array given as XML attributes. An
 * optional title view, inflated into the parent once attached, is shown while a finger is down and
 * hidden on release. A newly selected SwitchItemView updates that title and fires the listener.
 */
package com.renrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prinofen.win.R;

public class SwitchGroup extends ViewGroup {

	public interface OnSwitchClickListener extends OnClickListener{
		
	}
	
	int orientation;
	OnSwitchClickListener listener;
	/**
	 * Reused for every hit test, so touch handling allocates no Rect.
	 */
	Rect hitRect;
	private int layoutId;
	/**
	 * Found by android.R.id.title once the title layout is inflated on attach; stays null when no
	 * such layout or view exists.
	 */
	View titleView;
	
	public SwitchGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchGroup);
		// Attribute indices follow the order of R.styleable.SwitchGroup; a missing resource reads
		// as 0.
		layoutId=array.getResourceId(1, 0);
		orientation = array.getInt(0, 0);
		int sourceId = array.getResourceId(2, 0);
		int arrayId = array.getResourceId(3, 0);
		array.recycle();
		hitRect = new Rect();
		// Both the item layout and the string array are needed; each string gets its own inflated
		// item, which must be a SwitchItemView or the cast fails.
		if (sourceId != 0 && arrayId != 0) {
			String[] textArray = getResources().getStringArray(arrayId);
			for (String text : textArray) {
				SwitchItemView textView = (SwitchItemView) LayoutInflater.from(
						getContext()).inflate(sourceId, null);
				textView.setText(text);
				addView(textView);
			}
		}

	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check keeps a repeated attach from inflating the title layout again.
		if (titleView == null && layoutId != 0) {
			// With attachToRoot true, inflate returns the parent rather than the inflated root, so
			// the title is searched for in the whole parent.
			View contentView = LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup)this.getParent(), true);
			titleView = contentView.findViewById(android.R.id.title);
		}
	}
	
	public final void setOnSwitchClickListener(OnSwitchClickListener listener){
		this.listener=listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		if (childCount == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int measureWidth = 0;
		int measureHeight = 0;
		int measureWidthInt = MeasureSpec.getSize(widthMeasureSpec);
		int measureHeightInt = MeasureSpec.getSize(heightMeasureSpec);

		// Orientation 0 splits the inner width among the children; any other value splits the
		// inner height. With no children only the default measuring runs.
		if (orientation == 0) {
			// For example, a width of 300 with 10 px padding on each side and 4 children gives
			// each child (300 - 20) / 4 = 70 px; integer division drops any remainder.
			measureWidth = (measureWidthInt - getPaddingLeft()
					- getPaddingRight())/ childCount;
			measureHeight = measureHeightInt 
			- getPaddingTop() - getPaddingBottom();
		} else {
			measureWidth = measureWidthInt  - getPaddingLeft()
					- getPaddingRight();
			measureHeight = (measureHeightInt - getPaddingTop() - getPaddingBottom())
					/ childCount ;
		}
		
		int childWidthSpec = MeasureSpec.makeMeasureSpec(measureWidth,
				MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(measureHeight,MeasureSpec.EXACTLY);
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			LayoutParams layoutParams = (LayoutParams) childView
					.getLayoutParams();
			// Because the requested size is non-negative, getChildMeasureSpec returns it as an
			// exact size, so each child gets its slice minus its margins; a 70 px slice with 5 px
			// side margins gives 60 px.
			childView.measure(
					getChildMeasureSpec(childWidthSpec,layoutParams.leftMargin
							+ layoutParams.rightMargin,measureWidth - layoutParams.leftMargin
							- layoutParams.rightMargin), 
					getChildMeasureSpec(childHeightSpec, layoutParams.topMargin  +
							layoutParams.bottomMargin,measureHeight -
							layoutParams.topMargin - layoutParams.bottomMargin));
		
		}
		// Default measuring sizes this view from the incoming specs, not from its children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		// Children are placed one after another from the padded top-left corner, each step
		// advancing by the measured size plus both margins along the orientation axis.
		int childLeft=getPaddingLeft();
		int childTop=getPaddingTop();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			int width = childView.getMeasuredWidth();
			int height = childView.getMeasuredHeight();
			LayoutParams layoutParams = (LayoutParams) childView
					.getLayoutParams();
			childView.layout(childLeft+layoutParams.leftMargin,
					childTop + layoutParams.topMargin,
					childLeft + width + layoutParams.leftMargin,
					childTop + height + layoutParams.topMargin);
			if (orientation == 0) {
				childLeft += width + layoutParams.leftMargin + layoutParams.rightMargin;
			} else {
				childTop += height + layoutParams.topMargin + layoutParams.bottomMargin;
			}
		}

	}

	// All touches are handled here; children are selected by hit-testing.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x=event.getX();
		float y=event.getY();
		// Adding the scroll offsets puts the touch point in the same space as the children's hit
		// rects.
		x+=getScrollX();
		y+=getScrollY();
		Rect hitFrame = hitRect;
		int resultX=(int) x;
		int resultY=(int) y;
		final int count = getChildCount();
		for (int i = count - 1; i >= 0; i--) {
			View childView = getChildAt(i);
			if (childView.getVisibility() == View.VISIBLE
					|| childView.getAnimation() != null) {
				// Up or cancel clears every selection and hides the title without any hit test.
				if(event.getAction()==MotionEvent.ACTION_UP 
						||event.getAction()==MotionEvent.ACTION_CANCEL){
					if(childView.isSelected()){
						childView.setSelected(false);
					}
					if(titleView != null && titleView.getVisibility() == View.VISIBLE){
						titleView.setVisibility(View.GONE);
					}
					continue;
				}
				childView.getHitRect(hitFrame);
				if (hitFrame.contains(resultX, resultY)) {
					// Only a change to selected does anything, so moving within an already
					// selected child fires nothing again; other view types get selected without a
					// listener call or title update.
					if(!childView.isSelected()){
						childView.setSelected(true);
						if(childView instanceof SwitchItemView){
							((SwitchItemView)childView).updateTitleView(titleView);
							if(listener!=null){
								listener.onClick(childView);
							}
							invalidate();
						}
						
					}
				}else {
					if(childView.isSelected()){
						childView.setSelected(false);
					}
				}
				// While a finger is down, the title is made visible again after each visible child
				// is handled.
				if(titleView != null){
					final int visibility = titleView.getVisibility();
					if(visibility == View.GONE || visibility == View.INVISIBLE){
						titleView.setVisibility(View.VISIBLE);
					}
				}
				
				
			}
		}
		// Consuming every event keeps later moves and the release coming to this view.
		return true;
	}
	
	/**
	 * The measuring and layout code cast each child's params to this type.
	 */
	public static class LayoutParams extends MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}
		
		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}
	}
	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(
			AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}
	
	/**
	 * Rejecting other types makes addView convert them through generateLayoutParams(p), so those
	 * casts hold even for items inflated with no parent.
	 */
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}
	
	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}
	
	 @Override
	 protected void attachViewToParent(View child, int index,
             android.view.ViewGroup.LayoutParams params) {
		 Log.d("View", "attachViewToParent");
		 super.attachViewToParent(child, index, params);
	 }
	 
	 @Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}
