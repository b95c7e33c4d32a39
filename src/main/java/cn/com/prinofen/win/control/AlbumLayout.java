package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * {@link LinearLayout} that measures itself as a square, using its measured
 * width for both dimensions.
 */
public class AlbumLayout extends LinearLayout {

    public AlbumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Calling super first lets the children measure themselves; the outer size is then forced
        // to width by width, so the height spec is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

}
