package com.renrelor.widget.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrelor.widget.CellScrollLayout;

/**
 * The tab strip that TabHost finds at {@code @android:id/tabs}: the tab views TabHost adds, each
 * tagged with its tab's tag, laid out in cells (attributes row_cells and rows, as CellScrollLayout).
 * A click on a tab, or focus moving to it, asks the listener to switch to it; the selected tab
 * view is the one marked selected.
 */
public class CellTabWidget extends CellScrollLayout implements TabWidget {

    private OnTabSelectionListener listener;
    private String selectedTag;

    public CellTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip takes focus itself so that onFocusChange can pass it on to the selected tab.
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Every child added becomes a tab, and any click or focus listener it had is replaced.
        child.setFocusable(true);
        child.setClickable(true);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTab(v, false);
            }
        });
        child.setOnFocusChangeListener(this);
    }

    @Override
    public View getTabView(String tabTag) {
        if (tabTag == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (tabTag.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void setOnTabSelectionListener(OnTabSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab view of the tag selected and the others not.
     */
    @Override
    public void setSelectedTab(String tag) {
        selectedTag = tag;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(tag != null && tag.equals(child.getTag()));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (v == this) {
            // Focus given to the strip goes on to the selected tab.
            View selected = getTabView(selectedTag);
            if (selected != null) {
                selected.requestFocus();
            }
        } else if (!isInTouchMode()) {
            requestTab(v, true);
        }
    }

    private void requestTab(View tabView, boolean viaKey) {
        Object tag = tabView.getTag();
        // With no listener, or with a tag that is not a String, the request is dropped.
        if (listener == null || !(tag instanceof String)) {
            return;
        }
        String tabTag = (String) tag;
        // onTabSelected follows only when the listener accepts the switch.
        if (listener.onTabSwitchRequested(tabTag)) {
            listener.onTabSelected(tabTag, viaKey);
        }
    }
}
