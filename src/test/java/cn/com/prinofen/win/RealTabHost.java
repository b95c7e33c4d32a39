package cn.com.prinofen.win;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for screens built on android.widget.TabHost (MessageNoticeActivity): the
 * framework's own TabHost, as a device runs it. Robolectric's default shadows of TabHost and
 * TabSpec keep the tabs in a list of their own and add each tab's indicator to the TabHost itself,
 * over its content and outside its TabWidget, where tapping it does nothing. A test class that runs
 * such a screen names these two in {@code @Config(shadows = {RealTabHost.Host.class,
 * RealTabHost.Spec.class})}: shadows that replace nothing, so the framework's code runs.
 */
public final class RealTabHost {

	/**
	 * Only holds the two shadows; never built.
	 */
	private RealTabHost() {
	}

	/**
	 * Extends ShadowViewGroup so TabHost keeps the usual view group shadow; the empty body
	 * replaces none of TabHost's own code.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	/**
	 * No methods, so TabSpec's framework code runs unchanged.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
