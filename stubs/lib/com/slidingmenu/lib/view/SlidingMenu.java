/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), an outside library that no package
 * registry serves. Written for this project from the calls the app makes: a menu view lying behind
 * the content, shown by sliding the content to the right (open, close, toggle, a shadow at the
 * content's left edge, the menu fading in, and the touch mode that decides where a drag may open
 * it). Only the members the app calls are here.
 */
package com.slidingmenu.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingMenu extends RelativeLayout {

    /** A drag from the content's left margin opens the menu. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** A drag anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** Only toggle/showMenu open the menu. */
    public static final int TOUCHMODE_NONE = 2;

    private static final int DURATION = 250;

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;
    private final Scroller scroller;
    private final int touchSlop;
    private final int marginWidth;

    private int touchMode = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private boolean menuShowing;

    private boolean dragging;
    private boolean maybeDrag;
    private float downX;
    private float downY;
    private float lastX;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        behindOffset = (int) (60 * density);
        marginWidth = (int) (48 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        behindFrame = new FrameLayout(context);
        aboveFrame = new FrameLayout(context);
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMenuFade(0f);
    }

    /** The view shown above the menu. */
    public void setContent(View view) {
        aboveFrame.removeAllViews();
        aboveFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view behind the content. */
    public void setMenu(View view) {
        behindFrame.removeAllViews();
        behindFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** How much of the content stays in view while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (menuShowing) {
            scrollContentTo(openPosition(), false);
        }
    }

    /** 0 (the menu shows at once) to 1 (it fades in from fully dark as the content slides). */
    public void setFadeDegree(float degree) {
        fadeDegree = Math.max(0f, Math.min(1f, degree));
        setMenuFade(currentFraction());
    }

    /** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
    public void setTouchModeAbove(int mode) {
        if (mode != TOUCHMODE_MARGIN && mode != TOUCHMODE_FULLSCREEN && mode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be set to either TOUCHMODE_FULLSCREEN "
                    + "or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
        touchMode = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        scrollContentTo(openPosition(), true);
    }

    public void showContent() {
        menuShowing = false;
        scrollContentTo(0, true);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** How far right the content lies when the menu is open. */
    private int openPosition() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private float currentFraction() {
        int open = openPosition();
        return open == 0 ? (menuShowing ? 1f : 0f) : aboveFrame.getTranslationX() / open;
    }

    private void scrollContentTo(int x, boolean animate) {
        int from = (int) aboveFrame.getTranslationX();
        scroller.forceFinished(true);
        if (!animate || getWidth() == 0 || from == x) {
            setContentPosition(x);
            return;
        }
        scroller.startScroll(from, 0, x - from, 0, DURATION);
        postInvalidateOnAnimation();
    }

    private void setContentPosition(int x) {
        aboveFrame.setTranslationX(x);
        setMenuFade(currentFraction());
    }

    /** The menu is hidden while the content covers it, and fades in as it slides away. */
    private void setMenuFade(float openFraction) {
        behindFrame.setVisibility(openFraction > 0f ? VISIBLE : INVISIBLE);
        behindFrame.setAlpha(1f - fadeDegree * (1f - openFraction));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0) {
            int left = (int) aboveFrame.getTranslationX();
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setContentPosition(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.forceFinished(true);
        setContentPosition(menuShowing ? openPosition() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            float left = aboveFrame.getTranslationX();
            // While open, a touch on the content closes the menu; while closed, the touch mode
            // decides whether a drag may start here.
            maybeDrag = menuShowing ? downX >= left
                    : touchMode == TOUCHMODE_FULLSCREEN
                            || (touchMode == TOUCHMODE_MARGIN && downX <= marginWidth);
            return menuShowing && downX >= left;
        case MotionEvent.ACTION_MOVE:
            if (maybeDrag && !dragging) {
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                }
            }
            return dragging;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return maybeDrag;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && maybeDrag && Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
                lastX = ev.getX();
                scroller.forceFinished(true);
            }
            if (dragging) {
                float x = aboveFrame.getTranslationX() + ev.getX() - lastX;
                lastX = ev.getX();
                setContentPosition((int) Math.max(0, Math.min(x, openPosition())));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                if (currentFraction() > 0.5f) {
                    showMenu();
                } else {
                    showContent();
                }
            } else if (menuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                // A tap on the content of an open menu closes it.
                showContent();
            }
            return true;
        default:
            return true;
        }
    }
}
