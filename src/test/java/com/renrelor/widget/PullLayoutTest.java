/*
 * Drives PullLayout, a pull-to-refresh container with a header view above its content, by
 * dispatching MotionEvents and then advancing the main looper until its animations finish. setUp
 * measures and lays out a 480 by 800 layout with a 100-pixel header. It then records every state
 * change and refresh animation toggle reported to the OnPullListener. The tests cover three cases:
 * a long pull that refreshes until finishRefresh, a short pull that springs back, and touches that
 * are ignored while pulling is disabled or a refresh is running.
 */
package com.renrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullLayoutTest {

    /**
     * Header height in pixels. The header starts this far above the top, and the content rests
     * this far down while refreshing.
     */
    private static final int HEADER = 100;

    private PullLayout layout;
    private View header;
    private View content;
    private final List<Integer> states = new ArrayList<Integer>();
    private final List<Boolean> animating = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new PullLayout(context, null);
        header = new View(context);
        content = new View(context);
        layout.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, HEADER));
        layout.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Layout runs before any touch so the header's height is known, and the header already
        // sits HEADER pixels above the top before the first pull.
        layout.layout(0, 0, 480, 800);
        layout.addPullListener(new PullLayout.OnPullListener() {
            @Override
            public void onPullStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void setRefreshAnimating(boolean on) {
                animating.add(on);
            }
        });
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 100 and the meta state at 0, so only y matters to the pull.
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        layout.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls the content down by about the given distance (the finger travels twice as far). */
    private void pull(int distance) {
        // Counting from the first move at 140, the content follows half the finger's travel. The
        // final move to 140 + 2 * distance therefore leaves it distance pixels down: with 150, y
        // ends at 440 and the offset at 150. The middle move sits at the halfway point, rounded
        // down to an even distance when distance is odd.
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 140);
        touch(MotionEvent.ACTION_MOVE, 140 + distance / 2 * 2);
        touch(MotionEvent.ACTION_MOVE, 140 + distance * 2);
    }

    private static void idle() {
        // One second of looper time lets the release and refresh animations run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullOverLimitRefreshesUntilFinishRefresh() {
        assertEquals(-HEADER, header.getTranslationY(), 0f);
        pull(150);
        assertEquals(150f, content.getTranslationY(), 0f);
        // The header moves with the content and stays HEADER above it: 150 - 100 = 50.
        assertEquals(50f, header.getTranslationY(), 0f);
        // The UP event's y matches the last move, so the release adds no further pull.
        touch(MotionEvent.ACTION_UP, 440);
        idle();
        // Held at the limit while refreshing.
        assertEquals(HEADER, content.getTranslationY(), 0f);
        assertEquals(PullLayout.STATE_REFRESHING, (int) states.get(states.size() - 1));

        layout.finishRefresh();
        idle();
        assertEquals(0f, content.getTranslationY(), 0f);
        assertEquals(-HEADER, header.getTranslationY(), 0f);
        // Each state is reported once and in order, and the animation is turned on for the refresh
        // and off again by finishRefresh.
        assertEquals(Arrays.asList(PullLayout.STATE_ABOVE_LIMIT, PullLayout.STATE_OVER_LIMIT,
                PullLayout.STATE_REFRESHING, PullLayout.STATE_NORMAL), states);
        assertEquals(Arrays.asList(true, false), animating);
    }

    @Test
    public void releaseAboveLimitGoesBackWithoutRefresh() {
        pull(60);
        touch(MotionEvent.ACTION_UP, 260);
        idle();
        assertEquals(0f, content.getTranslationY(), 0f);
        // Released short of the limit, the layout goes straight back to normal with no refreshing
        // state.
        assertEquals(Arrays.asList(PullLayout.STATE_ABOVE_LIMIT, PullLayout.STATE_NORMAL), states);
    }

    @Test
    public void noPullWhileDisabledOrRefreshing() {
        // While disabled, the same pull that refreshes in the first test moves nothing and reports
        // no state.
        layout.setPullEnabled(false);
        pull(150);
        touch(MotionEvent.ACTION_UP, 440);
        assertEquals(0f, content.getTranslationY(), 0f);
        assertEquals(0, states.size());

        layout.setPullEnabled(true);
        // startRefresh enters refreshing without a pull and holds the content at HEADER once the
        // animation ends.
        layout.startRefresh();
        idle();
        assertEquals(HEADER, content.getTranslationY(), 0f);
        pull(150);
        touch(MotionEvent.ACTION_UP, 440);
        idle();
        assertEquals(HEADER, content.getTranslationY(), 0f);
        // Only the refreshing state is recorded, so the pull during the refresh reports nothing
        // and the offset stays at HEADER.
        assertEquals(Arrays.asList(PullLayout.STATE_REFRESHING), states);
    }
}
