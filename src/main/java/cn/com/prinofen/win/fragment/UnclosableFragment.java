/*
 * Base for fragments that must stay on screen: popBack throws, and subclasses supply refresh, load
 * and reset.
 */
package cn.com.prinofen.win.fragment;

/**
 * 不可被关闭的fragment
 *
 */
public abstract class UnclosableFragment extends BaseFragment {
	@Override
	protected final void popBack() {
		throw new IllegalStateException("no support method");
	}
	
	public abstract void refresh();

	public abstract void load();
	
	public abstract void reset();
}
