/*
 * The strip keeps two kinds of state. The pager's scroll position and fraction are stored by
 * onPageScrolled, and onDraw uses them to slide the indicator between two tabs. The selected page
 * sets the title colours. setViewPager must be called after the pager's adapter is set: it
 * rebuilds the tabs and installs the strip's own listener on the pager, so any other page listener
 * has to be given to the strip, which forwards each event after handling it.
 */
package com.renrelor.extras.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap
 * on a tab shows its page; a line under the tabs follows the pager as it scrolls, and the strip
 * scrolls to keep the current tab in view. The strip listens to the pager and passes the page
 * events on to the listener given with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int INDICATOR_COLOR = 0xFF2B8CD8;
    private static final int UNDERLINE_COLOR = 0x1A000000;
    private static final int SELECTED_TEXT_COLOR = 0xFF2B8CD8;
    private static final int TEXT_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    /**
     * One paint serves both the underline and the indicator; onDraw sets its colour before each
     * rectangle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels, from dp by the display density: a 3 dp indicator, an underline of at least
     * 1 pixel (a density of 0.75 still gives 1) and 16 dp on each side of a title.
     */
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * currentPosition and currentPositionOffset follow the pager while it scrolls and place the
     * indicator; selectedPosition follows the selected page and colours the titles, so the two can
     * differ mid-swipe.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The strip scrolls with every pager frame; invalidate is needed because onDraw reads
            // the stored position and offset.
            scrollToTab(position, positionOffset);
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager comes to rest, the strip scrolls once more to the current page with
            // no offset, so it lines up with that tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToTab(pager.getCurrentItem(), 0);
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width; willNotDraw is
        // cleared because otherwise onDraw, which paints the indicator, is not called for this
        // view group.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = Math.max(1, (int) density);
        tabPadding = (int) (16 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager (whose adapter must be set) and follows it.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // ViewPager keeps one such listener, so this replaces whatever was set on the pager
        // before.
        pager.setOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Both positions start on the pager's page, so the indicator and the highlighted title are
        // right before any page event arrives.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    /**
     * The pager's page events are passed on to this listener (null for none).
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            child.setSelected(i == selectedPosition);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            }
        }
    }

    /**
     * Scrolls so that the tab at the position (moved on by the offset towards the next one) sits
     * a tab's width from the left edge.
     */
    private void scrollToTab(int position, float offset) {
        // Scroll events can arrive for a page that has no tab, such as before the tabs are built;
        // those are ignored.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Example: a tab at left 200 with width 100 and offset 0.5 gives x 250, less one tab
        // width, 150. The first tab at rest is not shifted, so the strip scrolls to its left edge;
        // max keeps x from going negative.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        if (position > 0 || offset > 0) {
            x -= tab.getWidth();
        }
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(UNDERLINE_COLOR);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // min keeps the index within the tabs if the position outlasts a rebuild with fewer pages.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Between pages, the indicator's edges move towards the next tab's edges by the offset: a
        // current tab from 0 to 100, a next tab from 100 to 250 and an offset of 0.4 give 40 to
        // 160.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(INDICATOR_COLOR);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
