/*
 * A ListView that, after each layout pass, moves to a pending position if one is set and it lies
 * outside the visible range, then clears it so the move happens once. Without smooth scrolling it
 * jumps so the item sits a third of the view height below the top. With smooth scrolling it may
 * first jump to a nearer item so the animation has less distance to cover, then animates, choosing
 * the call by platform version.
 */
package com.renrelor.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list view that scrolls to a pending position after laying out its children.
 */
public class AutoScrollListView extends ListView {

    /**
     * Position requested to be scrolled to.
     */
    private int pendingPosition = AdapterView.INVALID_POSITION;

    /**
     * Whether or not to use smoothScrollTo to get to the requested position.
     */
    private boolean smoothScroll;

    public AutoScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (pendingPosition != AdapterView.INVALID_POSITION) {
            final int position = pendingPosition;
            // Cleared before any selection change, because those request another layout that comes
            // back into this method and would otherwise repeat the move.
            pendingPosition = AdapterView.INVALID_POSITION;
            // The range starts one past the first visible position, so a target equal to the first
            // visible item counts as outside, while the last visible one counts as inside.
            final int first = getFirstVisiblePosition() + 1;
            final int count = getLastVisiblePosition();

            if (position < first || position > count) {
                // Example: a height of 900 gives an offset of 297 pixels from the top.
                final int offset = (int) (getHeight() * 0.33f);
                if (!smoothScroll) {
                    setSelectionFromTop(position, offset);

                    // Ensure selection is at correct position
                    super.layoutChildren();
                } else {
                    if (position < first) {
                        // Scroll up
                        final int childNum = (count - first) * 2;
                        // Jumps to an item twice the visible span below the target; e.g. target
                        // 10, first 41, count 50 gives childNum 18 and newFirst 28, which is above
                        // 41, so the list jumps to 28 before animating.
                        int newFirst = position + childNum;
                        // Clamps to the last adapter index when the target is near the end of the
                        // list.
                        if (newFirst >= getCount()) {
                            newFirst = getCount() - 1;
                        }
                        if (newFirst < first) {
                            setSelection(newFirst);
                            super.layoutChildren();
                        }
                    } else {
                        // Scroll Down
                        final int childNum = (count - first) * 2;
                        // Example: target 100, first 11, count 20 gives childNum 18 and newFirst
                        // 82, which is past 20, so the list jumps there first.
                        int newFirst = position - childNum;
                        if (newFirst < 0) {
                            newFirst = 0;
                        }
                        if (newFirst > count) {
                            setSelection(newFirst);
                            super.layoutChildren();
                        }
                    }
                    // Honeycomb and later animate straight to the target, ending with it at the
                    // top edge.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        smoothScrollToPositionFromTop(position, 0);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        final int firstVisiblePos = getFirstVisiblePosition();
                        final int lastVisiblePos = getLastVisiblePosition();
                        if (position < firstVisiblePos) {
                            smoothScrollToPosition(position);
                        } else {
                            smoothScrollToPosition(lastVisiblePos + position - firstVisiblePos - 2);
                        }
                    } else {
                        // Platforms before Froyo have no smooth scroll call here, so the list
                        // jumps with the item at the top.
                        setSelectionFromTop(position, 0);
                    }
                }
            }
        }
    }

}
