/*
 * Extends ViewFlow's view-switch listener with a callback that receives the selected page index.
 */
package com.renrelor.widget;

public abstract interface ViewFlowPageListener extends ViewFlow.OnViewSwitchListener {

	abstract public void onPageSelected(int currentPage);
}
