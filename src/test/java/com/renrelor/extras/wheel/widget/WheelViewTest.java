package com.renrelor.extras.wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static void touch(WheelView wheel, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        wheel.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void turnsItemByItemWithinTheItemsAndTellsItsListeners() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        final List<Integer> told = new ArrayList<Integer>();
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] {"16", "17", "18", "19", "不限"}));
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onItemChanged(WheelView w, int newIndex) {
                told.add(newIndex);
            }
        });
        // An index past the end is clamped to the last item, 4, and listeners are told 4.
        wheel.setCurrentItem(9);
        assertEquals(4, wheel.getCurrentItem());
        wheel.setCurrentItem(1, true);
        assertEquals(1, wheel.getCurrentItem());
        // Idling the main looper for a second lets the queued scroll work run before the drag
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The test takes the unconstrained measured height to hold five items, so one item is a
        // fifth of it.
        int itemHeight = wheel.getMeasuredHeight() / 5;
        // Dragged up by two items: the later items come to the middle.
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - itemHeight);
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - 2 * itemHeight);
        touch(wheel, MotionEvent.ACTION_UP, 300 - 2 * itemHeight);
        // Starting from 1, two items up ends on 3. Listeners hear 2 and then 3.
        assertEquals(3, wheel.getCurrentItem());
        // Dragged down far past the first item, it stops there.
        touch(wheel, MotionEvent.ACTION_DOWN, 0);
        touch(wheel, MotionEvent.ACTION_MOVE, 10 * itemHeight);
        touch(wheel, MotionEvent.ACTION_UP, 10 * itemHeight);
        assertEquals(0, wheel.getCurrentItem());
        // Each change is told once, in order: clamp to 4, set to 1, the two drag steps, then the
        // stop at 0.
        assertEquals(Arrays.asList(4, 1, 2, 3, 0), told);
    }
}
