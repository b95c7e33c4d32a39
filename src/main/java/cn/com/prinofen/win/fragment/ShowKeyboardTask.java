/*
 * Delayed task that toggles the soft keyboard through InputMethodManager. It is posted 100 ms
 * after the emotion panel is hidden, so the keyboard returns in the panel's place.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
	final PublishFragment2 fragment;

	ShowKeyboardTask(PublishFragment2 fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
