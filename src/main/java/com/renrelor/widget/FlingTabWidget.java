/*
 * Shows a horizontal row of tabs in which selection follows focus, with exactly one child marked
 * selected. addView gives a child with no layout params an equal-weight share of the width, makes
 * it focusable and clickable, and attaches the click and focus listeners. When a tab gains focus,
 * its index becomes selectedIndex and the selected state moves to it. When the row itself gains
 * focus, it passes focus on to the selected tab.
 */
package com.renrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlingTabWidget extends LinearLayout implements View.OnFocusChangeListener {

    private int selectedIndex;
    private TabSelectionListener listener;

    interface TabSelectionListener {

    }

    public FlingTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        final int count = getChildCount();
        // Enabling or disabling the row applies the same state to every tab.
        for (int i = 0; i < count; ++i) getChildAt(i).setEnabled(enabled);
    }

    @Override
    public void addView(View child) {
        if (child.getLayoutParams() == null) {
            // A width of 0 with a weight of 1 splits the row's width equally among the tabs.
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            child.setLayoutParams(lp);
        }

        child.setFocusable(true);
        child.setClickable(true);

        super.addView(child);
        // The index is read after super.addView, so it is the position the child was appended at.
        child.setOnClickListener(new TabClickListener(getChildCount() - 1));
        child.setOnFocusChangeListener(this);
    }

    @Override
    public void childDrawableStateChanged(View child) {
        // Only a drawable change in the selected tab redraws the row.
        if (child == getChildAt(selectedIndex)) {
            invalidate();
        }
        super.childDrawableStateChanged(child);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // selectedIndex starts at 0, so focus goes to the first tab until another tab is chosen.
        if (v == this && hasFocus) {
            getChildAt(selectedIndex)
                    .requestFocus();
            return;
        }

        if (hasFocus) {
            int i = 0;
            int numTabs = getChildCount();

            // A linear search for the focused child. Focus on a view that is not a direct child
            // leaves the selection unchanged.
            while (i < numTabs) {
                if (getChildAt(i) == v) {
                    if (i >= 0 && i < getChildCount()) {
                        // The old tab is deselected before the new one is selected, so at most one
                        // tab is selected at a time.
                        getChildAt(selectedIndex).setSelected(false);
                        selectedIndex = i;
                        getChildAt(selectedIndex).setSelected(true);
                    }
                    // TabSelectionListener declares no callbacks
                    if (listener != null) {
                    }
                    break;
                }
                i++;
            }
        }
    }

    private final class TabClickListener implements OnClickListener {
        private final int position;

        private TabClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // TabSelectionListener declares no callbacks
            if (listener != null) {
            }
        }

    }
}
