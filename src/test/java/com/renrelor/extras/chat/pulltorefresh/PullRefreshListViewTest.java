package com.renrelor.extras.chat.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshListViewTest {

    private int refreshes;

    /**
     * Down time and event time are both the current uptime. The event is recycled because obtain
     * draws from a pool.
     */
    private static void touch(PullRefreshListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        list.onTouchEvent(e);
        e.recycle();
    }

    /** Pulls down from the top by the given finger travel and lets go. */
    private static void pull(PullRefreshListView list, int travel) {
        // A down at 10 and a first move to 20 come before the given travel. The finger then lifts
        // where the pull ended.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 20);
        touch(list, MotionEvent.ACTION_MOVE, 20 + travel);
        touch(list, MotionEvent.ACTION_UP, 20 + travel);
    }

    @Test
    public void aLongEnoughPullAsksForOlderRowsOncePerRefresh() {
        PullRefreshListView list = new PullRefreshListView(RuntimeEnvironment.getApplication());
        list.setOnRefreshListener(() -> refreshes++);

        // A travel of 40 is too short to refresh, and 400 is long enough.
        pull(list, 40);
        assertEquals(0, refreshes);
        pull(list, 400);
        assertEquals(1, refreshes);
        // Still loading: another pull asks nothing.
        pull(list, 400);
        assertEquals(1, refreshes);

        // Completing the refresh lets the next long pull ask again.
        list.onRefreshComplete();
        pull(list, 400);
        assertEquals(2, refreshes);

        list.onRefreshComplete();
        list.setPullEnabled(false);
        // With pulling disabled, even a long pull asks nothing.
        pull(list, 400);
        assertEquals(2, refreshes);
    }
}
