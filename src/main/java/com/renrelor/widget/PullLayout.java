package com.renrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.com.prinofen.win.R;

import java.util.ArrayList;

/**
 * Pull down to refresh. The last child is the content (a list, usually); with two children or
 * more the first one is the header, laid out above the content and shown as the content is pulled
 * down. A pull only starts while the content is scrolled to its top.
 * <p>
 * While pulled, the state is {@link #STATE_ABOVE_LIMIT} (less than the limit, default the header's
 * height) or {@link #STATE_OVER_LIMIT}. Released over the limit, the content stays down at the
 * limit in {@link #STATE_REFRESHING} until {@link #finishRefresh()}, which moves it back up to
 * {@link #STATE_NORMAL}; released above the limit, it goes straight back up. Each change of state
 * is reported to the listeners once.
 * <p>
 * Attributes (styleable PullLayout): pull_limit (dimension), support_over (boolean, default true:
 * the content may be pulled further than the limit).
 */
public class PullLayout extends FrameLayout {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_OVER_LIMIT = 2;
    public static final int STATE_ABOVE_LIMIT = 3;
    public static final int STATE_REFRESHING = 4;

    /** Finger travel per pixel of pull. */
    private static final float RESISTANCE = 2f;
    private static final int SETTLE_DURATION = 250;

    public interface OnPullListener {
        /**
         * One of STATE_NORMAL, STATE_OVER_LIMIT, STATE_ABOVE_LIMIT, STATE_REFRESHING.
         */
        void onPullStateChanged(int state);

        /**
         * true when the header starts to show, false once it is hidden again.
         */
        void setRefreshAnimating(boolean animating);

        /** A pull gesture begins. */
        default void onPullStart() {
        }

        /** The finger moved during a pull gesture. */
        default void onPullMove() {
        }

        /** The finger left during a pull gesture. */
        default void onPullEnd() {
        }
    }

    private final ArrayList<OnPullListener> listeners = new ArrayList<OnPullListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private int pullLimit;
    private boolean supportOver = true;
    private boolean pullEnabled = true;

    private int state = STATE_NORMAL;
    /** How far the content is pulled down, in pixels. */
    private int offset;

    private boolean dragging;
    private float downX;
    private float downY;
    private int dragStartOffset;

    private int settleFrom;
    private int settleTo;
    private long settleStart;

    /**
     * Linear move from settleFrom to settleTo over SETTLE_DURATION ms, about one step per 16 ms
     * frame. From 120 to 0, at 125 ms: t = 0.5, offset 60.
     */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            float t = (SystemClock.uptimeMillis() - settleStart) / (float) SETTLE_DURATION;
            // The last step lands exactly on the target and stops reposting.
            if (t >= 1f) {
                setOffset(settleTo);
                return;
            }
            setOffset(settleFrom + Math.round((settleTo - settleFrom) * t));
            handler.postDelayed(this, 16);
        }
    };

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullLayout);
        // Indices 0 and 1 assume pull_limit and support_over are the styleable's first and second
        // entries. A limit of 0 leaves getPullLimit to use the header's height.
        pullLimit = a.getDimensionPixelSize(0, 0);
        supportOver = a.getBoolean(1, true);
        a.recycle();
    }

    public void addPullListener(OnPullListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePullListener(OnPullListener listener) {
        listeners.remove(listener);
    }

    /**
     * While disabled, no new pull starts; a refresh under way goes on until finishRefresh.
     */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    /**
     * Moves the content down to the limit and reports STATE_REFRESHING, as a pull released over
     * the limit does.
     */
    public void startRefresh() {
        // Calling again while refreshing does nothing.
        if (state == STATE_REFRESHING) {
            return;
        }
        settleTo(getPullLimit());
        setState(STATE_REFRESHING);
    }

    /**
     * Moves the content back up and reports STATE_NORMAL.
     */
    public void finishRefresh() {
        // Clears dragging so a gesture still under way stops moving the content.
        dragging = false;
        settleTo(0);
        // When the state is already STATE_NORMAL, nothing is reported.
        setState(STATE_NORMAL);
    }

    /**
     * Order: pull_limit, then the header's measured height (0 before the first measure), then 60
     * dp. At density 2 that is 120 px.
     */
    private int getPullLimit() {
        if (pullLimit > 0) {
            return pullLimit;
        }
        View header = getHeader();
        if (header != null && header.getMeasuredHeight() > 0) {
            return header.getMeasuredHeight();
        }
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View getHeader() {
        // With a single child, that child is the content and there is no header.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private void setState(int newState) {
        // A repeated state is not reported, which keeps each change to one report.
        if (state == newState) {
            return;
        }
        state = newState;
        // Iterates over a copy so a listener may remove itself while being told.
        for (OnPullListener l : new ArrayList<OnPullListener>(listeners)) {
            l.onPullStateChanged(newState);
        }
    }

    private void setOffset(int newOffset) {
        if (newOffset == offset) {
            return;
        }
        boolean wasHidden = offset == 0;
        offset = newOffset;
        placeChildren();
        // setRefreshAnimating fires only when the offset crosses zero, not on every move.
        if (wasHidden != (offset == 0)) {
            for (OnPullListener l : new ArrayList<OnPullListener>(listeners)) {
                l.setRefreshAnimating(offset != 0);
            }
        }
    }

    private void settleTo(int target) {
        // Cancels a settle under way so two animations never drive the offset at once.
        handler.removeCallbacks(settleStep);
        // Starts from the current offset, so an interrupted settle continues from where it
        // stopped.
        settleFrom = offset;
        settleTo = target;
        settleStart = SystemClock.uptimeMillis();
        // Already at the target: nothing is posted.
        if (settleFrom != settleTo) {
            handler.post(settleStep);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout may change the header's bottom, so the translations are worked out again.
        placeChildren();
    }

    /**
     * The content sits offset pixels below the top; the header's bottom touches the content's top.
     */
    private void placeChildren() {
        View content = getContent();
        if (content == null) {
            return;
        }
        content.setTranslationY(offset);
        View header = getHeader();
        if (header != null) {
            // A header laid out at the top with height 120: offset 0 gives -120, fully above;
            // offset 50 gives -70, so its lower 50 px show above the content.
            header.setTranslationY(offset - header.getBottom());
        }
    }

    private boolean canPull() {
        View content = getContent();
        return pullEnabled && content != null && state != STATE_REFRESHING
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - downY;
            // Only a downward move past the touch slop, and more vertical than horizontal, starts
            // a pull; upward moves never do.
            if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && canPull()) {
                startDrag(ev.getY());
            }
            break;
        default:
            break;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL.
        return dragging;
    }

    private void startDrag(float y) {
        dragging = true;
        // Measures from here, so the slop travelled before the pull began is not added to the
        // offset.
        downY = y;
        handler.removeCallbacks(settleStep);
        // A pull caught during a settle goes on from where the content already is.
        dragStartOffset = offset;
        for (OnPullListener l : new ArrayList<OnPullListener>(listeners)) {
            l.onPullStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            // Claims the gesture when no child took the down event, so moves keep coming here.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPull()) {
                    startDrag(ev.getY());
                }
                return dragging;
            }
            int limit = getPullLimit();
            // A finger 240 px below the pull start, from offset 0, gives 120 px.
            int pulled = dragStartOffset + (int) ((ev.getY() - downY) / RESISTANCE);
            // Never below 0. Without supportOver the offset stops at the limit, which still counts
            // as STATE_OVER_LIMIT.
            pulled = Math.max(0, supportOver ? pulled : Math.min(pulled, limit));
            setOffset(pulled);
            setState(pulled >= limit ? STATE_OVER_LIMIT : STATE_ABOVE_LIMIT);
            for (OnPullListener l : new ArrayList<OnPullListener>(listeners)) {
                l.onPullMove();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!dragging) {
                return false;
            }
            dragging = false;
            for (OnPullListener l : new ArrayList<OnPullListener>(listeners)) {
                l.onPullEnd();
            }
            // The last state seen during the move decides whether a refresh starts.
            if (state == STATE_OVER_LIMIT) {
                settleTo(getPullLimit());
                setState(STATE_REFRESHING);
            } else {
                settleTo(0);
                setState(STATE_NORMAL);
            }
            return true;
        default:
            return dragging;
        }
    }
}
