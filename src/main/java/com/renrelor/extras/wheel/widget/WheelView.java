/*
 * The wheel's position is currentItem plus scrollingOffset. A drag adds to the offset, and
 * turnByOffset turns each half row passed into a change of currentItem, telling the listeners. On
 * release, or after an animated setCurrentItem, settleStep runs on the main-thread handler and
 * shrinks the offset to zero frame by frame without changing the item. onDraw lays the rows out
 * from both values.
 */
package com.renrelor.extras.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical wheel of items: the current item sits in the middle between two lines, with a couple
 * of its neighbours above and below. Dragged up or down it turns item by item, and settles on the
 * item nearest the middle when let go.
 */
public class WheelView extends View {

    /**
     * Five rows are shown, the current one and two on each side; this sets the measured height and
     * how many rows are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int CURRENT_COLOR = 0xFF222222;
    private static final int ITEM_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFBBBBBB;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /** How far the items are drawn below their places, in pixels, while turning. */
    private int scrollingOffset;
    private float lastY;

    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            // Each frame, about 16 ms apart, removes a third of the offset, but at least 2 pixels:
            // 90 becomes 60, then 40, then 27. Without the 2-pixel floor, an offset under 3 would
            // give a step of 0 and never finish.
            int step = Math.max(2, Math.abs(scrollingOffset) / 3);
            if (Math.abs(scrollingOffset) <= step) {
                scrollingOffset = 0;
            } else {
                scrollingOffset -= scrollingOffset > 0 ? step : -step;
                handler.postDelayed(this, 16);
            }
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter starts at the first item, and the listeners are not told.
        currentItem = 0;
        scrollingOffset = 0;
        invalidateWheel();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item current (kept within the items); animated, the wheel turns to it.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: with 10 items, 12 becomes 9 and -1 becomes 0. An index equal to the current one
        // changes nothing and tells no one.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        handler.removeCallbacks(settleStep);
        if (animated) {
            // Drawn first where the new item was, then turned to the middle.
            int rows = Math.max(-VISIBLE_ITEMS, Math.min(VISIBLE_ITEMS, index - old));
            // Moving from item 2 to item 20 is clamped to 5 rows, so the new item starts five rows
            // below the middle, just outside the view, and settleStep brings it up.
            scrollingOffset = rows * itemHeight;
            handler.post(settleStep);
        } else {
            scrollingOffset = 0;
        }
        invalidate();
        // Listeners hear of the new item at once, before the animation ends.
        notifyChangingListeners(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int newIndex) {
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onItemChanged(this, newIndex);
        }
    }

    /**
     * Reads the adapter's items again and redraws.
     */
    public void invalidateWheel() {
        int count = getItemsCount();
        // If the items shrank, the current item moves to the last one (0 when empty), and the
        // listeners are not told.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(adapter.getItemText(i).toString()));
        }
        // Width is the widest text plus one row height of margin and the padding; resolveSize
        // keeps it within an exact or at-most measure spec.
        int width = (int) Math.ceil(maxWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2f;
        // Three rows are drawn on each side, plus one more for each whole row of offset: an offset
        // of 250 with rows of 100 gives 5. max guards against a row height of 0.
        int reach = VISIBLE_ITEMS / 2 + 1 + Math.abs(scrollingOffset) / Math.max(1, itemHeight);
        for (int i = currentItem - reach; i <= currentItem + reach; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
            textPaint.setColor(i == currentItem && scrollingOffset == 0 ? CURRENT_COLOR : ITEM_COLOR);
            canvas.drawText(adapter.getItemText(i).toString(), centerX, y + textOffset, textPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A touch stops the settle, so the drag goes on from whatever offset is left.
            handler.removeCallbacks(settleStep);
            lastY = event.getY();
            if (getParent() != null) {
                // The wheel keeps the drag from a scrolling parent.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving down adds a positive offset, which draws the rows lower and brings earlier
            // items toward the middle.
            scrollingOffset += (int) (event.getY() - lastY);
            lastY = event.getY();
            turnByOffset();
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // After turnByOffset, the offset left is at most half a row, which settleStep brings
            // to zero.
            handler.post(settleStep);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Moves the current item as the items pass the middle: pulled down, earlier items come to
     * the middle. At either end the items go no further.
     */
    private void turnByOffset() {
        int count = getItemsCount();
        int item = currentItem;
        // With rows of 100 at item 5, an offset of 130 gives item 4 with 30 left, and -70 gives
        // item 6 with 30 left.
        while (scrollingOffset > itemHeight / 2 && item > 0) {
            item--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2 && item < count - 1) {
            item++;
            scrollingOffset += itemHeight;
        }
        // Past the first or last item the offset is reset, so the rows do not move beyond the
        // ends.
        if ((item == 0 && scrollingOffset > 0) || (item == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        // A move that passes several items tells the listeners once, with the last item.
        if (item != currentItem) {
            currentItem = item;
            notifyChangingListeners(item);
        }
    }
}
