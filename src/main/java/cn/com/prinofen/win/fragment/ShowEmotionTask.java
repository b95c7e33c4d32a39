/*
 * Delayed task that makes the fragment's emotion panel visible, posted after the keyboard is asked
 * to hide.
 */
package cn.com.prinofen.win.fragment;

import android.view.View;

final class ShowEmotionTask implements Runnable {
	final PublishFragment2 fragment;

	ShowEmotionTask(PublishFragment2 fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		fragment.emotionView.setVisibility(View.VISIBLE);
	}
}
