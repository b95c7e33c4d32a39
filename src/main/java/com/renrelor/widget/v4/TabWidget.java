/*
 * Contract for the tab strip TabHost drives: views by tag, the selected tag, and a listener asked
 * before switches and told of selections.
 */
package com.renrelor.widget.v4;

import android.view.View;

public interface TabWidget extends View.OnFocusChangeListener {
    public static interface OnTabSelectionListener {

        public void onTabSelected(String tabTag, boolean viaKey);

        public boolean onTabSwitchRequested(String tabTag);

    }

    View getTabView(String tabTag);

    void setOnTabSelectionListener(OnTabSelectionListener listener);

    void setSelectedTab(String tag);

}
