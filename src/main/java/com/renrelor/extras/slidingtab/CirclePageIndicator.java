/*
 * Draws one dot per page of a ViewPager and fills the dot of the current page. setViewPager
 * registers the view as the pager's page listener and reads the count and the current page. After
 * that, onPageSelected keeps currentPage in step. A change to the adapter's count needs
 * notifyDataSetChanged, since the view does not watch the adapter. onMeasure and onDraw both size
 * the row from rowWidth.
 */
package com.renrelor.extras.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred; the dot of the current page is filled
 * dark, the others light.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int PAGE_COLOR = 0xFFCCCCCC;
    private static final int FILL_COLOR = 0xFF666666;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are 3 and 6 dp, turned into pixels at construction.
     */
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private int pageCount;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(PAGE_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
    }

    /**
     * Follows the pager's pages from now on; the pager needs its adapter set first.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // ViewPager keeps a single listener of this kind, so any listener set before is replaced.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
        refresh();
    }

    /**
     * Reads the number of pages again (after the adapter changed) and lays out again.
     */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        pageCount = adapter == null ? 0 : adapter.getCount();
        requestLayout();
        invalidate();
    }

    /**
     * Reads the pager's current page again and redraws.
     */
    public void refresh() {
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float rowWidth() {
        // Each dot is 2 * radius wide, with a gap between neighbours. 3 pages at density 2 (radius
        // 6, gap 12) give 3 * 12 + 2 * 12 = 60 px.
        return pageCount == 0 ? 0 : pageCount * 2 * radius + (pageCount - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) Math.ceil(rowWidth()) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        // Height is the dot's diameter plus padding, with one spare pixel.
        int height = resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom() + 1,
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // left is the first dot's centre: the row is centred in the padded area, then moved right
        // by radius. An inner width of 100 and a row of 60 put it at the left padding + 20 + 6;
        // each next centre is 2 * radius + gap = 24 further.
        float left = getPaddingLeft() + (innerWidth - rowWidth()) / 2 + radius;
        float cy = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < pageCount; i++) {
            float cx = left + i * (2 * radius + gap);
            // A currentPage outside 0..pageCount-1 fills no dot.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
