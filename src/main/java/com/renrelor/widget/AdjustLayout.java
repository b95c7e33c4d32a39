/*
 * A FrameLayout that can be measured taller than its normal size by a set extra amount. The first
 * measure that sees a nonzero measured size records it as the base, and each later measure
 * replaces an EXACTLY spec with base plus extra in that dimension. Only the height extra has a
 * setter; the width extra stays zero, so width specs pass through.
 */
package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdjustLayout extends FrameLayout {
    
    // 指定的宽
    private int extraWidth;

    // 指定的高
    private int extraHeight;
    
    // 原本的宽
    private int measuredWidth;
    
    // 原本的高
    private int measuredHeight;
    
    public AdjustLayout (Context context) {
        super(context);
    }
    
    public AdjustLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before the first measure pass getMeasuredWidth and getMeasuredHeight return 0, so the
        // base keeps being re-read until both are nonzero, then stays fixed.
        if (measuredHeight == 0 || measuredWidth == 0) {
            measuredHeight = getMeasuredHeight();
            measuredWidth = getMeasuredWidth();
        }
        // Example: base height 200, extra 50, parent spec EXACTLY gives EXACTLY 250; with an
        // AT_MOST or UNSPECIFIED spec, or an extra of 0, the parent's spec is kept.
        heightMeasureSpec = extraHeight != 0 ? 
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? 
                MeasureSpec.makeMeasureSpec(extraHeight + measuredHeight, MeasureSpec.EXACTLY) : 
                heightMeasureSpec : heightMeasureSpec;
        widthMeasureSpec = extraWidth != 0 ? 
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? 
                MeasureSpec.makeMeasureSpec(extraWidth + measuredWidth, MeasureSpec.EXACTLY) : 
                widthMeasureSpec : widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Takes effect on the next measure pass; this setter does not request a layout itself.
     */
    public final void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }
    
    public final int getExtraHeight() {
        return extraHeight;
    }
    
}
