/*
 * A ViewGroup that lays children out in a grid with a fixed number of columns, filling each row
 * left to right. Measuring splits the width inside the padding evenly among the columns, and the
 * height inside the padding evenly among the rows the child count needs. Each child gets an exact
 * cell size less its own margins. Layout then places children one after another from their
 * measured sizes and margins. Children use this class's LayoutParams, and a change of orientation
 * queues a single redraw after the next global layout.
 */
package com.renrelor.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.com.prinofen.win.R;

public class CellLayout extends ViewGroup {

    private int columns;
    /**
     * Removes itself the first time it fires, so each orientation change causes one invalidate.
     */
    private ViewTreeObserver.OnGlobalLayoutListener orientationListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public final void onGlobalLayout() {
            getViewTreeObserver().removeGlobalOnLayoutListener(orientationListener);
            CellLayout.this.invalidate();
        }

    };

    /**
     * The last orientation seen; it starts at 0, so the first callback with a defined orientation
     * queues a redraw.
     */
    int orientation;

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get this class's params, so their layout_margin attributes are read
        // and the casts in onMeasure and onLayout hold.
        return new LayoutParams(getContext(), attrs);
    }

    public CellLayout(Context context) {
        super(context);
        columns = 3;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change from the recorded orientation adds the listener; repeated callbacks with
        // the same orientation do nothing.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            getViewTreeObserver().addOnGlobalLayoutListener(orientationListener);
        }
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout);
        // Columns default to 3 when the attribute is missing, as in the one-argument constructor.
        columns = a.getInt(0, 3);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int paddingWidth = widthSize - getPaddingLeft() - getPaddingRight();
        final int paddingHeight = heightSize - getPaddingTop() - getPaddingBottom();
        // Ceiling division: 7 children in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows = (count + columns - 1) / columns;
        // An empty layout still counts as one row
        if (rows == 0) {
            rows = 1;
        }
        // Example: width 330 with 15 padding on each side over 3 columns gives 100 per cell;
        // height 620 less 20 padding over 3 rows gives 200. Remainders lost to integer division
        // stay empty.
        int chWidth = paddingWidth / columns;
        int chHeight = paddingHeight / rows;
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(chWidth, MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(chHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Passing the cell size minus the margins as the requested size gives an exact spec,
            // so a 100-pixel cell with 5-pixel side margins measures its child at 90.
            child.measure(
                    getChildMeasureSpec(childWidthMeasureSpec, (lp.rightMargin + lp.leftMargin), chWidth
                            - lp.rightMargin - lp.leftMargin),
                    getChildMeasureSpec(childHeightMeasureSpec, lp.topMargin + lp.bottomMargin, chHeight
                            - lp.topMargin - lp.bottomMargin));
        }
        // The group itself takes the size the parent's specs offer, through View's default
        // measure; the children are not measured again here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int l2, t2, r2, b2;
        LayoutParams lp;
        final int width = getWidth();
        // Counts placed children; after every columns-th child the next one starts a new row.
        int tick = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int chWidth = child.getMeasuredWidth();
            int chHeight = child.getMeasuredHeight();
            lp = (LayoutParams) child.getLayoutParams();
            l2 = startX + lp.leftMargin;
            t2 = startY + lp.topMargin;
            r2 = l2 + chWidth;
            b2 = t2 + chHeight;
            child.layout(l2, t2, r2, b2);
            tick++;
            if (tick % columns == 0) {
                // 0 * width leaves startX at the left padding; the next row starts below the
                // bottom edge and bottom margin of the row's last child.
                startX = 0 * width + getPaddingLeft();
                startY = b2 + lp.bottomMargin;
            } else {
                // The next cell starts after this child's right edge plus its right margin.
                startX = r2 + lp.rightMargin;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params from addView that are not of this type are converted, so every child ends up with
        // margin params.
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

    }

}
