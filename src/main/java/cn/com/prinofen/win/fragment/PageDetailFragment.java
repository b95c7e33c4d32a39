/*
 * Shows one page's detail in a WebView, with a like (favour) button, a title and a comment button,
 * and keeps the page data in step with web navigation. loadPage requests the page detail and
 * loadUrl starts a WebView load. When both succeed, whichever of onDataLoaded and
 * PageWebViewClient.onPageFinished comes second stores the URL-to-PageElement pair through
 * cachePage, and webViewBack restores that pair when going back. Network results arrive in
 * onDataLoaded and onLoadError and are matched against the stored request ids. Actions that need
 * login show a prompt, and onActivityResult uses the prompt's request code to resume the action
 * after LoginActivity returns.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.PublishActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.models.PageElement;
import cn.com.prinofen.win.models.PostResult;
import cn.com.prinofen.win.parsers.ElementParser;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

import java.util.HashMap;

public class PageDetailFragment extends PopupFragment implements Handler.Callback, View.OnClickListener {

    /**
     * Id of the last favour request, compared in onDataLoaded and onLoadError to route its result.
     */
    private int favourRequestId = 0; // 赞请求ID
    /**
     * Id of the pending page detail request from loadPage; resetLoading sets it back to 0 once its
     * result or error arrives.
     */
    private int likeRequestId = 0;

    private WebView webView;
    ProgressBar progressBar;
    /**
     * URL of the last page the WebView finished loading, set in PageWebViewClient.onPageFinished
     * and used by onDataLoaded as the cache key.
     */
    String url; // URL记录
    /**
     * Page shown now: it starts from the "pagelist" argument, is replaced by each loaded detail
     * and by cached entries on back navigation, and drives bindElement.
     */
    PageElement pageElement; // 点赞page数据源
    private ImageView likeButton;
    private TextView titleView;

    /**
     * Action parsed from the last intercepted non-http URL, set by PageWebViewClient.
     */
    ElementParser.Element urlAction;
    /**
     * Created in onCreate with this fragment as its callback; it runs the deferred loads from
     * loadUrl, the progress updates and the 315 message.
     */
    Handler handler;
    /**
     * User id from the last userhome action, kept so openFeed can still run after the login prompt
     * returns through request code 315.
     */
    String userId;

    /**
     * Maps a WebView URL to the PageElement shown with it; cachePage fills it, webViewBack reads
     * and removes entries, and onDestroyView clears it.
     */
    private HashMap<String, PageElement> elementCache; // 客户端page缓存

    /**
     * True while a detail request from loadPage is pending; openComment and cachePage check it.
     */
    boolean loading = false;
    /**
     * True from loadUrl until onPageFinished, so cachePage also waits for the WebView load.
     */
    boolean loadingPage = false;

    /**
     * Id of the page requested last, which lets openComment send the right id while pageElement
     * still holds the previous page.
     */
    int pageId;

    /**
     * True while a favour request is pending; onClick ignores like taps during that time.
     */
    boolean favouring = false;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageElement = (PageElement) getArguments().getParcelable("pagelist");
        handler = new Handler(this);
        elementCache = new HashMap<String, PageElement>();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.read_feed_detail_webview, null);
        webView = (WebView) rootView.findViewById(R.id.webview);
        titleView = (TextView) rootView.findViewById(R.id.public_page_title_title);
        likeButton = (ImageView) rootView.findViewById(R.id.public_page_title_right_imgbtn);
        progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);

        likeButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        setConfirmListener(this);
        setButtonText(getActivity().getResources().getString(R.string.pubish_comment));
        likeButton.setVisibility(View.VISIBLE);

        // 绑定关注按钮的状态
        bindElement(pageElement);
        // loadPage runs after bindElement, so the title and the like tag come from the argument
        // while the button is reset to the normal image and disabled until the detail request
        // answers.
        loadPage(pageElement.getType(), pageElement.getId());

        // 设置WebChromeClient和WebViewClient
        webView.setWebChromeClient(new PageChromeClient(this));
        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PageWebViewClient(this));

        // 获取焦点
        webView.requestFocus();
        // The detail URL is built from the page id and the sys_version string; loadUrl also tags
        // the WebView with it.
        String url = String.format(AppConstants.UrlTemplates.detailUrlTemplate, pageElement.getId(), getActivity().getResources()
                .getString(R.string.sys_version));
        loadUrl(webView, url);
        return rootView;
    }

    /**
     * 打开用户feed列表
     * 
     * @param userId
     *            ，用户ID，用于打开feed列表
     */
    final void openFeed(String userId) {
        Uri uri;
        // Any user other than the logged-in one opens the userfeed URI, and the logged-in user's
        // own id opens personalfeed; both are sent as ACTION_VIEW intents.
        if (userId == null || Integer.parseInt(userId) != WinContext.getInstance().getLogicRegistry().getAccountManager().getUserIdAsInt()) {
            // 拼接跳转url
            uri = Uri.parse(String.format("prinofen://cn.com.prinofen.win/userfeed/%1$s", userId));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            uri = Uri.parse(String.format("prinofen://cn.com.prinofen.win/personalfeed/%1$s", userId));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 发起网络请求
     * 
     * @param pageType
     *            ，页面类型
     * @param id
     *            ，页面ID
     */
    void loadPage(final int pageType, final int id) {
        pageId = id;
        String loginUidString = null;
        // The logged-in user's id is sent with the request; when logged out it stays null.
        boolean isLogined = WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn();
        if (isLogined) {
            loginUidString = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
        }
        loading = true;
        favouring = false;
        // The like button is dimmed to alpha 130 and disabled until resetLoading restores it after
        // the detail result or error.
        likeButton.setEnabled(false);
        likeButton.setImageResource(R.drawable.read_detail_like_btn_normal);
        likeButton.setAlpha(130);
        // The returned id lets onDataLoaded and onLoadError tell this result apart from a favour
        // result.
        likeRequestId = WinContext.getInstance().getNotificationManager().getPageDetail(pageType, id, loginUidString, this);
    }

    /**
     * 加载处理完成
     */
    private void resetLoading() {
        loading = false;
        likeRequestId = 0;
        likeButton.setAlpha(255);
        likeButton.setEnabled(true);
    }

    /**
     * 加载URL
     * 
     * @param webView
     *            ，webview
     * @param url
     *            ，访问的url
     */
    public final void loadUrl(final WebView webView, final String url) {
        Log.d("url", url);
        loadingPage = true;
        webView.setTag(url);
        // The load is posted to the handler rather than run at once, so it happens on a later turn
        // of the message queue; loadingPage and the tag are already set by then.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * 绑定关注状态
     * 
     * @param element
     *            ，返回的PageElement数据
     */
    private void bindElement(PageElement element) {

        // The tag mirrors the favour state, and onClick reads it to refuse a second favour.
        if (element.isFavour()) {
            likeButton.setImageResource(R.drawable.read_detail_like_btn_hover);
            likeButton.setTag(Boolean.valueOf(true));
        } else {
            likeButton.setImageResource(R.drawable.read_detail_like_btn_normal);
            likeButton.setTag(Boolean.valueOf(false));
        }

        // An empty page name falls back to the page_tab_title string.
        if (!TextUtils.isEmpty(element.getPageName())) {
            titleView.setText(element.getPageName());
        } else {
            titleView.setText(R.string.page_tab_title);
        }

    }

    /**
     * 加载完成，做一次缓存
     * 
     * @param url
     *            ，需要缓存的URL
     * @param element
     *            ，需要缓存的数据
     */
    void cachePage(String url, PageElement element) {
        // 数据很有可能已经缓存了
        if (!elementCache.containsKey(url) && !loadingPage && !loading) {
            // Stores only the first pair for each URL, and only when neither the detail request
            // nor the WebView load is pending. Example: the page finishes first and is skipped
            // because loading is still true; the detail then arrives, resetLoading clears loading,
            // and the call from onDataLoaded stores the pair.
            elementCache.put(url, element);
        }
    }

    /**
     * 登录提示弹窗
     * 
     * @param requestCode
     *            ，登录关闭返回后判断请求码
     */
    final void showLoginPrompt(final int requestCode) {
        // The login button starts LoginActivity with requestCode so onActivityResult can resume
        // the blocked action; the other button only dismisses the dialog.
        final BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.dialog_login_prompt_title);
        dialog.setContentResource(R.string.dialog_login_prompt_info);
        dialog.setNegativeButton(R.string.login_login_str, new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(loginIntent, requestCode);
                dialog.dismiss();

            }
        });
        dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected final void onDataLoaded(int requestId, ModelItem item) {
        // Favour results are checked first. Success and code 2 both mark the page as favoured and
        // differ only in the message; any other result, including null, clears the flag. Each case
        // posts a 1001 message carrying a string to getHandler().
        if (requestId == favourRequestId) {
            // 赞请求返回
            PostResult result = (PostResult) item;
            favouring = false;
            if (result != null && result.isSuccess()) {
                getHandler().obtainMessage(1001, getResources().getString(R.string.favour_success)).sendToTarget();
                pageElement.setFavour(true);
            } else if (result != null && result.getCode() == 2) {
                pageElement.setFavour(true);
                getHandler().obtainMessage(1001, getResources().getString(R.string.page_detail_favo_already)).sendToTarget();
            } else {
                pageElement.setFavour(false);
                getHandler().obtainMessage(1001, getResources().getString(R.string.favour_fail)).sendToTarget();
            }
        } else if (requestId == likeRequestId) {
            // 新加载页面返回
            if (item != null) {
                // A null detail keeps the old element and leaves loading set.
                pageElement = (PageElement) item;
                resetLoading();
                cachePage(url, pageElement);
            }
        }
        // Rebinding in every case makes the button image and tag match pageElement, which undoes
        // the hover image set on tap when the favour failed.
        bindElement(pageElement);
    }

    @Override
    protected final void onLoadError(Context context, int requestId, ApiException error) {
        // A failed detail request keeps the previous pageElement and only re-enables the button; a
        // failed favour clears the flag and posts the error text.
        if (requestId == likeRequestId) {
            // 新页面加载失败
            resetLoading();
        } else if (requestId == favourRequestId) {
            pageElement.setFavour(false);
            favouring = false;
            getHandler().obtainMessage(1001, error.toString()).sendToTarget();
        }
        bindElement(pageElement);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (this != null) {
            // Message 315, posted from onActivityResult after login, opens the feed for the saved
            // userId.
            switch (msg.what) {
            case 315:
                openFeed(userId);
                break;
            }
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 28 and 80 return from the image viewers started in PageWebViewClient; 312, 313 and
        // 315 return from login prompts; 314 returns from the comment screen.
        switch (requestCode) {
        case 28:
            if (data != null && resultCode == Activity.RESULT_OK) {
                // If the viewer returns a nonzero process id in its result, that process is
                // killed.
                int pid = data.getIntExtra("gifProcessId", 0);
                if (pid != 0) {
                    Process.killProcess(pid);
                }
            }
            break;
        case 80:
            if (data != null && resultCode == Activity.RESULT_OK) {
                int pid = data.getIntExtra("downimageact", 0);
                if (pid != 0) {
                    Process.killProcess(pid);
                }
            }
            break;
        case 312:
            if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                // 必须在登录后才能打开
                openComment();
            }
            break;
        case 313:
            if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                // 必须先登录
                likeButton.setImageResource(R.drawable.read_detail_like_btn_hover);
                favourRequestId = WinContext.getInstance().getNotificationManager().favourPage(pageElement.getId(), this);
                favouring = true;
            }
            break;
        case 314:
            // A comment screen that returns RESULT_OK makes the WebView reload.
            if (resultCode == Activity.RESULT_OK) {
                webView.reload();
            }
            break;
        case 315:
            if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                // 必须先登录
                handler.obtainMessage(315).sendToTarget();
            }
            break;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 释放缓存数据
        elementCache.clear();
    }

    @Override
    public void onClick(View v) {
        // Taps that isClickRepeat reports as repeats are dropped.
        if (WinContext.getInstance().isClickRepeat()){
            return;
        } else {
            if (v.equals(closeImage)) {
                // The close image first steps back through the WebView history and closes the
                // fragment only when no history is left.
                webViewBack();
            } else if (v.equals(likeButton)) {
                if (!favouring) {
                    WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                            .addTrack(1206, 120600008, 1);
                    // 关注提示
                    if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                        // Code 313 lets onActivityResult send the favour request after login.
                        showLoginPrompt(313);
                    } else if (likeButton.getTag() != null && ((Boolean) likeButton.getTag()).booleanValue()) {
                        getHandler().obtainMessage(1001,
                                getResources().getString(R.string.page_detail_favo_already)).sendToTarget();
                    } else {
                        // The hover image and the true tag are set before the reply comes;
                        // onDataLoaded or onLoadError later rebinds from pageElement.
                        likeButton.setImageResource(R.drawable.read_detail_like_btn_hover);
                        favourRequestId = WinContext.getInstance().getNotificationManager()
                                .favourPage(pageElement.getId(), this);
                        likeButton.setTag(Boolean.valueOf(true));
                        favouring = true;
                    }
                }
            } else if (v.equals(getButton())) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                        .addTrack(1206, 120600009, 1);
                // 评论需先登录
                if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                    // Code 312 lets onActivityResult open the comment screen after login.
                    showLoginPrompt(312);
                } else {
                    openComment();
                }
            }
        }
    }
    
    private final void webViewBack() {
        WebView webView = this.webView;
        boolean handled = false;
        boolean canGoBack = webView.canGoBack();
        if (canGoBack) {
            // The entry before the current one is the page that goBack will show, and its URL
            // finds the PageElement cached for it.
            WebBackForwardList history = webView.copyBackForwardList();
            WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - 1);
            String url = item.getUrl();

            if (elementCache.containsKey(url)) {
                pageElement = elementCache.get(url);
                // A restored entry is removed from the cache; a URL with no cache entry leaves
                // pageElement unchanged.
                elementCache.remove(url);
            }
            // 重置关注状态
            favouring = false;
            // Pending detail state is dropped, so a late detail result for the page left behind no
            // longer matches likeRequestId.
            resetLoading();

            pageId = pageElement.getId();

            bindElement(pageElement);
            webView.goBack();
            handled = true;
        }
        if (!handled) {
            // With no history left, popBack closes the fragment itself.
            this.popBack();
        }
    }

    private final void openComment() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PublishActivity.class);
        Bundle data = new Bundle();
        data.putInt("PublishType", 3);
        data.putString("title", getString(R.string.page_detail_comment));

        // While a detail request is pending, pageElement still belongs to the previous page, so a
        // bare element carrying only pageId is sent instead.
        if (loading) {
            PageElement publishElement = new PageElement();
            publishElement.setId(pageId);
            data.putParcelable("pageelementobj", publishElement);
        } else {
            data.putParcelable("pageelementobj", pageElement);
        }
        intent.putExtras(data);
        // Request code 314 makes onActivityResult reload the page after a comment is posted.
        startActivityForResult(intent, 314);
    }

}
