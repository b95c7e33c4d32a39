/*
 * Shows a school-group post in a WebView and routes what the page asks for back into native
 * screens. initLayout wires the title bar, popup title and close button, and initViews sets up the
 * WebView clients and the back key. initData, which relies on views from both, loads the post's
 * page. Page links whose URL does not start with http but contains fs carry a JSON message; it can
 * open a user feed, switch into reply mode for one floor, or open an image viewer. Actions that
 * need a login show a dialog, and onActivityResult resumes them through messageHandler and
 * handleMessage once login succeeds.
 */
package cn.com.prinofen.win;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.Post;
import cn.com.prinofen.win.parsers.ElementParser;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;

import org.json.JSONException;

public class SchoolGroupPostActivity extends BaseActivity implements Handler.Callback,View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Post read from the launching intent in initData; its title, id and group id feed the title
     * bar, reply URLs and publish extras.
     */
    private Post blog;
    private Handler progressHandler;
    private ImageButton commentButton;
    private ImageView closeButton;
    private TextView titleView;
    private TextView popupTitleView;
    private String userId;
    private Handler messageHandler;
    /**
     * Host part of the first loaded URL; later links containing it are loaded inside this WebView
     * rather than passed on.
     */
    private String hostMarker;//host的标志
    /**
     * True while a single comment floor is shown; it picks the title text and whether publishing
     * replies to the post or to a comment.
     */
    private boolean isReplyMode = false;//回复状态
    /**
     * Floor of the comment being viewed, shown as the title in reply mode, e.g. 5 gives "5楼".
     */
    private int floorNumber;
    /**
     * Last bridge message that parsed; kept in a field because the comment button and
     * handleMessage later read its target user and tid.
     */
    ElementParser.Element bridgeMessage = null;
    @Override
    protected final void initLayout() {
        setContentView(R.layout.webview_school_group);
        titleView = (TextView)findViewById(R.id.public_page_title_title);
        titleView.setVisibility(View.VISIBLE);
        webView = (WebView)findViewById(R.id.webview);
        popupTitleView = (TextView)findViewById(android.R.id.text1);
        commentButton = (ImageButton)findViewById(R.id.public_page_title_right_imgbtn);
        commentButton.setVisibility(View.VISIBLE);
        commentButton.setImageResource(R.drawable.title_icon_comment);
        closeButton = (ImageView)findViewById(R.id.popup_close_image);
        closeButton.setVisibility(View.GONE);
        // Goes back one page when there is history and otherwise closes the activity; going back
        // always leaves reply mode and restores the post title.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (webView.canGoBack()) {
                    if (popupTitleView!=null&& popupTitleView.getVisibility() == View.VISIBLE) {
                        popupTitleView.setVisibility(View.GONE);
                    }
                    webView.goBack();
                    if(isReplyMode)
                    {
                        isReplyMode = false;
                    }
                    if(! isReplyMode)
                    {
                        if (blog != null) {
                            titleView.setText(blog.getTitle());
                        }
                    }
                    else
                    {
                        titleView.setText(String.format("%1$d楼", floorNumber));
                    }

                } else {
                    finish();
                }
            }
        });
        // Only hides the popup title on touch-down; returning false lets the WebView still scroll
        // and handle the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(popupTitleView!=null&& popupTitleView.getVisibility() == View.VISIBLE){
                        popupTitleView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        // Uses this activity as its callback, so messages posted after login land in
        // handleMessage.
        messageHandler = new Handler(this);
    }

    @Override
    protected final void initViews() {
        WebSettings settings =  webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        settings.setJavaScriptEnabled(true);
        // Scripts are enabled because the page drives the native side through the fs link scheme
        // handled below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge links are recognised by not starting with http and containing fs;
                // anything else falls to the host check.
                if (url.indexOf("http") != 0 && url.indexOf("fs") != -1) {
                    // Drops the first three characters of the URL and URL-decodes the rest into
                    // the JSON text that ElementParser reads.
                    String jsonString = URLDecoder.decode(url.substring(3));
                    StringReader stringReader = new StringReader(jsonString);
                    JsonReader reader = new JsonReader(stringReader);
                    ElementParser elementParser = new ElementParser();
                    try {
                        // bridgeMessage is not cleared beforehand, so it holds the last message
                        // that parsed.
                        bridgeMessage = (ElementParser.Element) elementParser.parse(reader);
                    } catch (ParseException2 e) {
                        e.printStackTrace();
                    } catch (ApiException2 e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bridgeMessage != null) {
                        if (bridgeMessage.getElementType().equals("userhome")) {
                            userId = String.valueOf(bridgeMessage.getUserId());
                            // Viewing a user feed needs a login; request code 92 lets
                            // onActivityResult reopen the same userId afterwards.
                            if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                                showLoginDialog(92);
                            } else {
                                openFeed(userId);
                            }
                        } else if (bridgeMessage.getElementType().equals("groupcomment")) {

                                // Records a user-track event for opening a group comment.
                                WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
                                        .addTrack(1204,
                                                120400007,
                                                1);
                            // Builds the reply page path from the post id and the message tid,
                            // then prefixes the server base URL.
                            String postUrlTemplate = "group/%1$s/r/%2$s";
                            String url1 = String.format(postUrlTemplate, blog.getId(), bridgeMessage.getTid());
                            floorNumber = bridgeMessage.getLayerId();
                            url1 = AppConstants.ServerConfig.feixinUrl + url1;
                            Log.d("url1:",url1);
                            loadUrlOnUiThread(view,url1);
                            // The title switches to the floor label once the new page reaches 100
                            // percent progress.
                            isReplyMode = true;
                        }else if(bridgeMessage.getElementType().equals("img")) {
                            // GIFs open through a fixed URI under request code 28; other images
                            // open in DownloadImageActivity under code 80. Both receive the same
                            // source as original and thumbnail.
                            boolean isgif = ImageUtils.isGif(bridgeMessage.getSrc());
                            Photo photo=new Photo() ;
                            photo.setOriginal(bridgeMessage.getSrc());
                            photo.setThumnail(bridgeMessage.getSrc());
                            if (isgif) {//gif
                                Uri uri = Uri.parse( AppConstants.UrlTemplates.gifImageUri);
                                Intent intentgif = new Intent(Intent.ACTION_VIEW, uri);
                                intentgif.setData(uri);
                                Bundle bundlegif = new Bundle();
                                bundlegif.putBoolean("page",true);
                                intentgif.putExtras(bundlegif);
                                intentgif.putExtra("photo",photo);
                                startActivityForResult(intentgif, 28);
                            } else {//非gif
                                Bundle args_photo = new Bundle();
                                args_photo.putParcelable("photo", photo);
                                Intent intent_photo=new Intent(SchoolGroupPostActivity.this, DownloadImageActivity.class);
                                intent_photo.putExtras(args_photo);
                                startActivityForResult(intent_photo, 80);
                            }
                        }

                    }
                }else{
                    // Pages on the post's own host are loaded here and the call returns true;
                    // returning false for any other URL lets the WebView load it by its own
                    // default handling.
                    if (url.indexOf(hostMarker) != -1) {
                        loadUrlOnUiThread(view,url);
                    } else {
                        return false;
                    }

                }
                // True tells the WebView the URL was handled, including bridge links that matched
                // no known type.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int progress) {
                // Progress arrives from the WebView; posting through progressHandler keeps the
                // view updates on that handler's thread.
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 percent the bar hides and the title is reset, so a finished reply
                        // page shows its floor label.
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                            if(! isReplyMode)
                            {
                                if (blog != null) {
                                    titleView.setText(blog.getTitle());
                                }
                            }
                            else
                            {
                                titleView.setText(String.format("%1$d楼", floorNumber));
                            }
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                });
            }
        });
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // Created without a looper, so it binds to the thread running initViews.
        progressHandler = new Handler();
        titleView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        webView.requestFocus();
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes both down and up events of the back key but acts only on ACTION_UP, so
                // one press goes back a single page.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            if (popupTitleView!=null&& popupTitleView.getVisibility() == View.VISIBLE) {
                                popupTitleView.setVisibility(View.GONE);
                            }
                            if(isReplyMode)
                            {
                                isReplyMode = false;
                            }
                            if(! isReplyMode)
                            {
                                if (blog != null) {
                                    titleView.setText(blog.getTitle());
                                }
                            }
                            else
                            {
                                titleView.setText(String.format("%1$d楼", floorNumber));
                            }
                        } else {
                            finish();
                        }
                    }
                    // Returning true stops the activity's default back handling from also closing
                    // the screen.
                    return true;
                }
                return false;
            }
        });

    }
    private final void openFeed(String uId) {
        // uId comes from String.valueOf of an int, so parseInt succeeds; a match with the
        // logged-in user opens their own feed instead of the public one.
        if(uId!=null&&Integer.parseInt(uId)==WinContext.getInstance().getLogicRegistry().getAccountManager().getUserIdAsInt()) {
            Uri uri = Uri.parse(String.format("prinofen://cn.com.prinofen.win/personalfeed/%1$s", uId));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else{
            Uri uri = Uri.parse(String.format("prinofen://cn.com.prinofen.win/userfeed/%1$s", uId));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    /**
     * Wraps loadUrl in runOnUiThread so callers from WebView callbacks and lifecycle methods all
     * load on the main thread.
     */
    public final void loadUrlOnUiThread(final WebView webView,final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("url2:",url);
                webView.loadUrl(url);
            }
        });

    }
    @Override
    protected final void initData() {
        // The post is required: the lines below dereference it without a check.
        blog = (Post)getIntent().getParcelableExtra("post_obj");

        titleView.setText(blog.getTitle());
        if (blog.isRecommend()) {
            if (blog.getRecommendUrl() != null) {
                String url = blog.getRecommendUrl();
                String[] host = url.split("//.");
                if(host!=null&&host.length>=2) {
                    hostMarker = host[1];
                }
                loadUrlOnUiThread(webView,url);
            }
        } else {
            // Non-recommended posts build their URL from the group id and post id through the
            // shared template.
            String url = String.format(AppConstants.UrlTemplates.groupUrlTemplate, blog.getGroupId(), blog.getId());
            String[] host = url.split("//.");
            if(host!=null&&host.length>=2) {
                hostMarker = host[1];
            }
            loadUrlOnUiThread(webView,url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            // Tapping the title toggles the popup that shows the full post title.
            if (popupTitleView.getVisibility() == View.VISIBLE) {
                popupTitleView.setVisibility(View.GONE);
            } else {
                popupTitleView.setVisibility(View.VISIBLE);
                if (blog != null) {
                    popupTitleView.setText(blog.getTitle());
                }
            }

        } else if (v == commentButton) {
            if(popupTitleView!=null&&popupTitleView.getVisibility()==View.VISIBLE)
            {
                popupTitleView.setVisibility(View.GONE);
            }
            // Publishing needs a login; request code 91 makes onActivityResult repeat this publish
            // after a successful login.
            if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                //跳转到登录页面

                showLoginDialog(91);


                return;
            }
            Intent intent = null;
            intent = new Intent(this, PublishPostActivity.class);

            Bundle args = new Bundle();
            // The reply target decides the extras: 222 for replying to the post, 333 plus group,
            // target user and reply id for replying to a comment.
            if(!isReplyMode)
            {
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400008,
                        1);
                //回复微刊
                args.putInt("topic_comment_reply", 222);

            }else{
                // The reply-mode marker goes straight onto the intent while the other values go in
                // args; putExtras merges both into the same extras.
                WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1204, 120400009,
                        1);
                //回复评论
                intent.putExtra("topic_comment_reply", 333);

                args.putInt("group_id", blog.getGroupId());

                if(bridgeMessage!=null) {
                    args.putInt("target_user_id", bridgeMessage.getTargetUserId());
                    args.putInt("reply_id", bridgeMessage.getTid());
                }
            }
                // Every publish carries the topic id, and request code 10 makes onActivityResult
                // reload the page when publishing returns RESULT_OK.
                args.putInt("topic_id", blog.getId());
                intent.putExtras(args);
                startActivityForResult(intent, 10);



        }
    }
    /**
     * requestCode is handed to LoginActivity, so the result tells onActivityResult which pending
     * action to resume.
     */
    private final void showLoginDialog(final int requestCode){
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.dialog_login_prompt_title);
        dialog.setContentResource(R.string.dialog_login_prompt_info);
        dialog.setNegativeButton(R.string.login_login_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SchoolGroupPostActivity.this,LoginActivity.class);
                i.putExtra("TAB_TAG", "SCHOOL");
                // The login button starts login with the caller's code and closes the dialog; the
                // other button only closes it.
                startActivityForResult(i, requestCode);
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes: 10 publish, 91 and 92 login before publish or feed, 28 GIF viewer, 80 image
        // viewer.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    webView.reload();
                }
                break;
            // Login results are checked against the account state rather than resultCode, then
            // handed to handleMessage through messageHandler.
            case 92:
                if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()){
                    messageHandler.obtainMessage(92).sendToTarget();
                }
                break;
            case 91:
                if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()){
                    messageHandler.obtainMessage(91).sendToTarget();
                }
                break;
            case 28: {
                if (null != data) {
                    if (resultCode == RESULT_OK) {

                        // Viewers may return the id of the process they ran in; a non-zero id is
                        // killed, while 0 means none was sent.
                        int pid = data.getIntExtra("gifProcessId", 0);
                        if (pid != 0) {
                            Process.killProcess(pid);
                        }
                    }
                }
            }
            break;
            case 80: {

                if (null != data) {
                    if (resultCode == RESULT_OK) {

                        int pid = data.getIntExtra("downimageact", 0);
                        if (pid != 0) {
                            Process.killProcess(pid);
                        }
                    }
                }

            }
            break;
        }
    }

    /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Handler.Callback#handleMessage(android.os.Message)
         */
    @Override
    public boolean handleMessage(final Message message) {

        if(this==null)
        {
            return false;
        }
        // 91 repeats the publish set up in onClick, with the same extras but without the track
        // event; 92 reopens the feed for the userId saved from the bridge message.
        if(message.what==91){
            Intent intent = new Intent(this,PublishPostActivity.class);

            Bundle args = new Bundle();
            if(!isReplyMode)
            {
                //回复微刊
                args.putInt("topic_comment_reply", 222);

            }else{
                //回复评论
                intent.putExtra("topic_comment_reply", 333);

                args.putInt("group_id", blog.getGroupId());

                if(bridgeMessage!=null) {
                    args.putInt("target_user_id", bridgeMessage.getTargetUserId());
                    args.putInt("reply_id", bridgeMessage.getTid());
                }
            }
            args.putInt("topic_id", blog.getId());
            intent.putExtras(args);
            startActivityForResult(intent, 10);
        }else if(message.what==92){
            openFeed(userId);

        }
            // Returning false marks the message as unhandled by this callback.
            return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int[] titlePosition = new int[2];
        // On touch-down outside the title's on-screen rectangle the popup title is hidden; touches
        // inside leave it to the title's click listener.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (titleView != null)
            {
                titleView.getLocationOnScreen(titlePosition);
                if (x < titlePosition[0] || x > titlePosition[0] + titleView.getWidth()
                        || y < titlePosition[1] || y > titlePosition[1] + titleView.getHeight())
                {
                    if (popupTitleView != null && popupTitleView.getVisibility() == View.VISIBLE) {
                        popupTitleView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Passes the event on so the activity's default handling still runs.
        return super.onTouchEvent(event);
    }

}
