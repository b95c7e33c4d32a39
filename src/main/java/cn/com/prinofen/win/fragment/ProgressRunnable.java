/*
 * Applies one WebView progress value to the fragment's progress bar, on the handler it was posted
 * to.
 */
package cn.com.prinofen.win.fragment;

import android.view.View;

final class ProgressRunnable implements Runnable {
    final PageChromeClient client;
    
    private final int progress;

    ProgressRunnable(PageChromeClient client, int progress) {
        this.client = client;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // At 100 the bar is hidden; any lower value shows it.
        if (progress == 100) {
            client.fragment.progressBar.setVisibility(View.GONE);
        } else {
            client.fragment.progressBar.setVisibility(View.VISIBLE);
        }
        client.fragment.progressBar.setProgress(progress);
    }
}
