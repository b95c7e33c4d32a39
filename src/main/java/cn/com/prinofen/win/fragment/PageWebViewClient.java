/*
 * Routes every WebView navigation through the detail fragment. URLs that do not start with "http"
 * but contain "fs" are decoded as JSON actions: userhome opens a user feed, link loads a new
 * page's detail and URL, img opens an image viewer, and any other type is swallowed. All other
 * URLs go to fragment.loadUrl, which sets loadingPage and the WebView tag for each load.
 * onPageFinished records the URL and tries to cache the page data.
 */
package cn.com.prinofen.win.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.parsers.ElementParser;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;

import org.json.JSONException;

final class PageWebViewClient extends WebViewClient {
    final PageDetailFragment fragment;

    PageWebViewClient(PageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("http") != 0 && url.indexOf("fs") != -1) {
            // The first three characters are dropped, and the rest is URL-decoded into JSON text.
            String jsonStr = URLDecoder.decode(url.substring(3));

            StringReader reader = new StringReader(jsonStr);
            JsonReader jsonReader = new JsonReader(reader);
            ElementParser elementParser = new ElementParser();
            try {
                // On a parse error urlAction keeps the value from an earlier URL; it is null only
                // if nothing has parsed yet.
                fragment.urlAction = (ElementParser.Element) elementParser.parse(jsonReader);
            } catch (ParseException2 e) {
                e.printStackTrace();
            } catch (ApiException2 e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fragment.urlAction == null) {
                return true;
            }

            if (fragment.urlAction.getElementType().equals("userhome")) {
                // 进入时打开用户feed列表
                fragment.userId = String.valueOf(fragment.urlAction.getUserId());
                if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                    fragment.showLoginPrompt(315);
                    return true;
                }
                // 进入时打开用户feed列表
                fragment.openFeed(fragment.userId);
                return true;
            }
            if (fragment.urlAction.getElementType().equals("link")) {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                        .addTrack(1206, 120600010, 1);
                // 处理内链
                url = fragment.urlAction.getUrl();
                // 需要加入缓存
                fragment.loadPage(fragment.urlAction.getPageType(), fragment.urlAction.getId());
            } else {
                if (fragment.urlAction.getElementType().equals("img")) {
                    // 点击查看图片
                    boolean isGif = ImageUtils.isGif(fragment.urlAction.getSrc());
                    Photo photo = new Photo();
                    photo.setOriginal(fragment.urlAction.getSrc());
                    photo.setThumnail(fragment.urlAction.getSrc());
                    // GIFs go to the gifImageUri viewer with a "page" flag and request code 28;
                    // other images go to DownloadImageActivity with code 80.
                    if (isGif) { // 特别处理gif
                        Uri uri = Uri.parse(AppConstants.UrlTemplates.gifImageUri);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setData(uri);
                        Bundle mark = new Bundle();
                        mark.putBoolean("page", true);// 标记此次看图是页面点开
                        intent.putExtras(mark);
                        intent.putExtra("photo", photo);
                        fragment.startActivityForResult(intent, 28);
                    } else { // 普通看图
                        Bundle data = new Bundle();
                        data.putParcelable("photo", photo);
                        Intent intent = new Intent(fragment.getActivity(), DownloadImageActivity.class);
                        intent.putExtras(data);
                        fragment.startActivityForResult(intent, 80);
                    }
                }
                // Non-link actions never reach loadUrl, so the WebView stays on its current page.
                return true;
            }
        }
        // Returning true after loadUrl keeps the WebView from loading the URL itself; the load
        // runs through the fragment's handler instead.
        fragment.loadUrl(view, url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Clearing loadingPage first lets cachePage store the pair if the detail request has
        // already answered.
        fragment.loadingPage = false;
        fragment.url = url;
        fragment.cachePage(fragment.url, fragment.pageElement);
        super.onPageFinished(view, url);
    }
}
