package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.com.prinofen.win.R;

/**
 * Page indicator that draws four dots and slides the active dot as a ViewPager scrolls; it hides
 * itself once the scroll passes the third page.
 */
public class CircleFlowIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * The radius is in pixels and is used both for drawing and for measuring.
     */
    private float radius = 7;

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int currentPosition = 0;
    private int pageWidth = 0;

    private boolean fadeEnabled = false;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        int activeColor = context.getResources().getColor(R.color.welcome_onrange);
        int inactiveColor = context.getResources().getColor(R.color.welcome_crimson);

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(inactiveColor);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(activeColor);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final float diameter = radius * 2;
        // The step between dot centres is the radius plus the diameter, so 7 gives a 21 px step
        // and a 7 px gap.
        final float radiusWithSpacing = radius + diameter;
        final float shortOffset = 0;
        final float longOffset = 0;

        float dX = getPaddingLeft() + radius + shortOffset;
        float dY = getPaddingTop() + radius + longOffset;

        for (int iLoop = 0; iLoop < 4; iLoop++) {
            canvas.drawCircle(dX, dY, radius, inactivePaint);
            dX += radiusWithSpacing;
        }

        dX = getPaddingLeft() + radius + shortOffset;

        // The active dot moves 3 × radius per page width scrolled: with a radius of 7, 540 px into
        // a 1080 px page gives 540 × 21 / 1080 = 10.5 px. While pageWidth is still 0 the dot stays
        // on the first position.
        final float cx = pageWidth != 0 ? ((currentPosition) * (radius * 2 + radius)) / pageWidth : 0;

        canvas.drawCircle(dX + cx, dY, radius, activePaint);
    }

    /**
     * viewPager is never assigned in this class, so the page width derived from the scroll
     * callbacks is used when it is absent; while that width is still 0 the indicator stays visible.
     */
    public void setScrollPosition(int pos) {
        final int width = viewPager != null ? viewPager.getWidth() : pageWidth;
        // pos / width uses integer division, so offsets from 0 up to just under three widths keep
        // the indicator visible; anything past that hides it.
        if (width == 0 || pos / width <= 2) {
            setVisibility(View.VISIBLE);
            currentPosition = pos;
            pageWidth = width;
            invalidate();
        } else {
            setVisibility(View.GONE);
            invalidate();
        }
    }

    /**
     * Measures the view so that four indicator circles fit, honoring the
     * constraints of the given measure specs.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width;
        int height;

        // Determine the width
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            width = widthSize;
        } else {
            // Measure the width
            width = (int)(getPaddingLeft() + getPaddingRight() + (4 * 2 * radius) + (4 - 1) * radius + 1);
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        // Determine the height
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            height = heightSize;
        } else {
            // Measure the height
            height = (int)(2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page width follows from the pixel offset and the fractional offset, once the pixel
        // offset is at least 1; the page position and the offset within it are combined into a
        // total scroll offset.
        if (positionOffsetPixels > 0) {
            pageWidth = Math.round(positionOffsetPixels / positionOffset);
        }
        setScrollPosition(position * pageWidth + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
    }

}
