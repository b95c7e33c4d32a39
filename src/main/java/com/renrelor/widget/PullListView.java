package com.renrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import cn.com.prinofen.win.R;

import java.util.ArrayList;

/**
 * List whose first header (the pull header, inflated from the layout given by the over_header
 * attribute) stretches when the list, scrolled to its top, is pulled down. The pull header should
 * be an AdjustLayout with an exact height, which grows by half the finger's travel.
 * <p>
 * States, told to the OnPullListeners and StatusListeners once per change: PullLayout's
 * STATE_ABOVE_LIMIT (3) while stretched less than over_limit, STATE_OVER_LIMIT (2) beyond it;
 * released beyond it, STATE_REFRESHING (4) until onRefreshComplete gives STATE_NORMAL (1);
 * released short of it, STATE_NORMAL at once. The header shrinks back on release.
 */
public class PullListView extends BaseListView {

    /**
     * The header grows by half the finger's travel.
     */
    private static final float RESISTANCE = 2f;
    private static final int SHRINK_STEP_MS = 16;

    public interface OnPullListener {
        void onPullStateChanged(int state);

        /** A pull gesture begins. */
        default void onPullStarted() {
        }
    }

    /**
     * For the pull header, which shows the state.
     */
    public interface StatusListener {
        void onStatusChanged(int status);
    }

    private final ArrayList<OnPullListener> pullListeners = new ArrayList<OnPullListener>();
    private final ArrayList<StatusListener> statusListeners = new ArrayList<StatusListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View pullHeader;
    private int overLimit;
    private int state = PullLayout.STATE_NORMAL;
    /**
     * Extra height in pixels added to the pull header; 0 when it is not stretched.
     */
    private int stretch;
    private boolean pulling;
    private float lastY;
    private float startY;

    private final Runnable shrinkStep = new Runnable() {
        @Override
        public void run() {
            // Each step takes a third of what is left, and at least 4 px.
            int next = stretch - Math.max(4, stretch / 3);
            // Never below 0. From 30 the steps are 20, 14, 10, 6, 2, 0.
            setStretch(Math.max(0, next));
            if (stretch > 0) {
                handler.postDelayed(this, SHRINK_STEP_MS);
            }
        }
    };

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullListView);
        // Without over_header there is no pull header, and canPull is always false.
        int headerLayout = a.getResourceId(R.styleable.PullListView_over_header, 0);
        overLimit = a.getDimensionPixelSize(R.styleable.PullListView_over_limit,
                (int) (60 * context.getResources().getDisplayMetrics().density));
        a.recycle();
        if (headerLayout != 0) {
            // Inflated with this list as parent only for its layout params. Added in the
            // constructor, it is the first header.
            pullHeader = LayoutInflater.from(context).inflate(headerLayout, this, false);
            addHeaderView(pullHeader);
        }
    }

    /**
     * The header inflated from over_header, or null.
     */
    public View getPullHeader() {
        return pullHeader;
    }

    public void addOnPullListener(OnPullListener listener) {
        if (listener != null && !pullListeners.contains(listener)) {
            pullListeners.add(listener);
        }
    }

    public void removeOnPullListener(OnPullListener listener) {
        pullListeners.remove(listener);
    }

    public void addPullHeader(StatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removePullHeader(StatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * Ends a refresh: back to STATE_NORMAL, and the header shrinks if it is still stretched.
     */
    public void onRefreshComplete() {
        // Clearing pulling stops a gesture under way from stretching the header further.
        pulling = false;
        setState(PullLayout.STATE_NORMAL);
        shrink();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (OnPullListener l : new ArrayList<OnPullListener>(pullListeners)) {
            l.onPullStateChanged(newState);
        }
        for (StatusListener l : new ArrayList<StatusListener>(statusListeners)) {
            l.onStatusChanged(newState);
        }
    }

    private void setStretch(int value) {
        // Without a pull header, stretch stays 0.
        if (value == stretch || pullHeader == null) {
            return;
        }
        stretch = value;
        // Only an AdjustLayout grows; any other header just gets a new layout pass.
        if (pullHeader instanceof AdjustLayout) {
            ((AdjustLayout) pullHeader).setExtraHeight(value);
        }
        pullHeader.requestLayout();
    }

    private void shrink() {
        // Restarts the shrink from the current stretch instead of running two at once.
        handler.removeCallbacks(shrinkStep);
        if (stretch > 0) {
            handler.post(shrinkStep);
        }
    }

    /**
     * At the top of the list with the pull header fully shown, and not refreshing.
     */
    private boolean canPull() {
        return pullHeader != null && state != PullLayout.STATE_REFRESHING
                && getFirstVisiblePosition() == 0 && pullHeader.getParent() == this
                && pullHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Compares with the previous event, not the down point, so any downward step can start
            // a pull, with no slop.
            if (!pulling && y > lastY && canPull()) {
                pulling = true;
                // Starting from the previous y lets this first step already count toward the
                // stretch.
                startY = lastY;
                handler.removeCallbacks(shrinkStep);
                for (OnPullListener l : new ArrayList<OnPullListener>(pullListeners)) {
                    l.onPullStarted();
                }
            }
            lastY = y;
            if (pulling) {
                // 100 px of travel gives 50 px of stretch.
                int value = (int) ((y - startY) / RESISTANCE);
                if (value > 0) {
                    setStretch(value);
                    setState(value >= overLimit ? PullLayout.STATE_OVER_LIMIT : PullLayout.STATE_ABOVE_LIMIT);
                    // The move is consumed so the list does not scroll while the header stretches.
                    return true;
                }
                // Pushed back above where the pull began: the list scrolls again.
                pulling = false;
                setStretch(0);
                setState(PullLayout.STATE_NORMAL);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling) {
                pulling = false;
                // Over the limit the state becomes STATE_REFRESHING, yet the header shrinks back
                // anyway.
                setState(state == PullLayout.STATE_OVER_LIMIT ? PullLayout.STATE_REFRESHING
                        : PullLayout.STATE_NORMAL);
                shrink();
                // A copy set to ACTION_CANCEL lets the list drop its pressed and tap state instead
                // of taking the release as a click.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            break;
        default:
            break;
        }
        // Events outside a pull go to the list as usual.
        return super.onTouchEvent(event);
    }
}
