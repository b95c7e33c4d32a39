/*
 * Combines PageViewFlow flow events with page-selection and flow-injection callbacks.
 */
package cn.com.prinofen.win.control;

public interface PageFlowCallback extends PageViewFlow.FlowListener {
	/**
	 * 当页面切换时调用
	 */
	public void onPageSelected(int index);
	/**
	 * 设置创建的翻动View
	 */
	public void setPageViewFlow(PageViewFlow mPageFlow);
}
