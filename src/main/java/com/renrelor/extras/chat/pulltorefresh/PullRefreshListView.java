package com.renrelor.extras.chat.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * List for a chat: pulled down at its top, it shows a loading header and, released far enough,
 * asks its OnRefreshListener for older rows, keeping the header shown until onRefreshComplete.
 * When its height shrinks (the soft keyboard opens), it asks its OnScrollToBottomListener to
 * bring the last row back into view.
 */
public class PullRefreshListView extends ListView {

    /**
     * The header grows half as fast as the finger moves: a 96 px drag shows 48 px.
     */
    private static final float RESISTANCE = 2f;

    /** Asked for older rows. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Asked to show the last row again after the list got shorter. */
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout header;
    private final int headerHeight;

    private OnRefreshListener refreshListener;
    private OnScrollToBottomListener scrollToBottomListener;
    private boolean pullEnabled = true;
    private int state = STATE_DONE;
    private boolean pulling;
    private float startY;
    private float lastY;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 this is 96 px, and a pull must show this much to start a refresh.
        headerHeight = (int) (48 * density);
        // The header wraps a box of fixed height, so a negative top padding hides part of it (a
        // LinearLayout: a FrameLayout counts a negative padding as 0).
        header = new LinearLayout(context);
        FrameLayout box = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        box.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        header.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Not selectable, so a tap on the header selects nothing.
        addHeaderView(header, null, false);
        // Starts hidden, with a top padding of minus the header height.
        showHeader(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    /**
     * false when there is nothing older to load: the header hides and pulling stops.
     */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        // A running refresh keeps its header until onRefreshComplete.
        if (!enabled && state != STATE_REFRESHING) {
            state = STATE_DONE;
            showHeader(0);
        }
    }

    /**
     * Shows the loading header, as while older rows load, without asking the listener; used
     * while the first rows load. onRefreshComplete ends it.
     */
    public void setRefreshing() {
        state = STATE_REFRESHING;
        showHeader(headerHeight);
    }

    public void onRefreshComplete() {
        state = STATE_DONE;
        pulling = false;
        showHeader(0);
    }

    /** Shows the given height of the header (0 hides it). */
    private void showHeader(int visibleHeight) {
        // 0 gives a padding of minus the header height and hides the box; headerHeight gives 0 and
        // shows all of it; more than that adds space above the box.
        header.setPadding(0, visibleHeight - headerHeight, 0, 0);
    }

    private boolean atTop() {
        // At the top only when the first row is shown and its top is not above the top padding; an
        // empty list counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // A pull starts only on a downward move at the top, with no refresh shown.
            if (!pulling && pullEnabled && state == STATE_DONE && ev.getY() > lastY && atTop()) {
                // The pull starts where the finger was before this downward move.
                pulling = true;
                startY = lastY;
            }
            lastY = ev.getY();
            if (pulling) {
                int shown = (int) ((ev.getY() - startY) / RESISTANCE);
                // Dragged back to where it started, the pull ends and the list scrolls as usual
                // again.
                if (shown <= 0) {
                    pulling = false;
                    state = STATE_DONE;
                    showHeader(0);
                    break;
                }
                state = shown >= headerHeight ? STATE_RELEASE : STATE_PULL;
                // Never more than twice the header height.
                showHeader(Math.min(shown, headerHeight * 2));
                // Keeps the list at its top while the header grows.
                setSelection(0);
                // The move is used up here, so the list itself does not scroll.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling) {
                pulling = false;
                // A cancel never refreshes, even when the pull went past the header height.
                if (state == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    state = STATE_REFRESHING;
                    showHeader(headerHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    state = STATE_DONE;
                    showHeader(0);
                }
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh > 0 skips the first layout, and only a shrinking height asks to scroll.
        if (oldh > 0 && h < oldh && scrollToBottomListener != null) {
            scrollToBottomListener.onScrollToBottom();
        }
    }
}
