/*
 * Passes each WebView progress change to the detail fragment as a ProgressRunnable posted on the
 * fragment's handler.
 */
package cn.com.prinofen.win.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PageChromeClient extends WebChromeClient {
    final PageDetailFragment fragment;

    PageChromeClient(PageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // 更新进度条
        fragment.handler.post(new ProgressRunnable(this, newProgress));
    }
}
