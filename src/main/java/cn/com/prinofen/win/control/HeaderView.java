/*
 * Header for a pull-to-refresh list that shows a background image, a title, a round portrait and a
 * pull status hint. initViews inflates the layout and finds each view by a standard android id.
 * loadBackgroundImage and loadPortrait show a cached bitmap from the shared image loader at once;
 * otherwise they request it, tag the image view with the resource and show the default image.
 * While attached, the view observes that loader, and update matches an arriving resource against
 * those tags and sets the bitmap on the UI thread. onStatusChanged switches the hint between pull,
 * release and loading states, and onLayout fills any empty image with its default.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.widget.AdjustLayout;
import com.renrelor.widget.CircleDrawable;
import com.renrelor.widget.PullLayout;
import com.renrelor.widget.PullListView;

import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

/**
 * Pull list header view showing a background image, a title, a portrait and
 * the pull status hint.
 */
public class HeaderView extends AdjustLayout implements PullListView.StatusListener, Observer {

    protected ImageView backgroundImage;
    protected TextView titleView;
    protected ImageView portraitView;
    protected ProgressBar progressBar;
    protected ImageView hintIcon;
    protected TextView hintText;
    /**
     * Both default ids stay 0 until setDefaultImageResource or setDefaultPortraitResource is
     * called.
     */
    protected int defaultImageRes;
    protected int defaultPortraitRes;

    /**
     * 初始化headview样式
     */
    public final void setDefaultImageResource() {
        defaultImageRes = R.drawable.profile_pic_cloud;
    }

    /**
     * 初始化headview样式
     */
    public final void setDefaultPortraitResource() {
        defaultPortraitRes = R.drawable.profile_portrait_selector;
    }

    public HeaderView(final Context context) {
        super(context);
        initViews();
    }

    public HeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * initViews looks up views by android ids, so whatever layout is inflated here must supply
     * them.
     */
    protected void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ui_headerview, this);
    }

    protected void initViews() {
        inflateLayout();
        backgroundImage = (ImageView) findViewById(android.R.id.background);
        titleView = (TextView) findViewById(android.R.id.title);
        portraitView = (ImageView) findViewById(android.R.id.icon);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        hintIcon = (ImageView) findViewById(android.R.id.icon1);
        hintText = (TextView) findViewById(android.R.id.text1);
    }

    /**
     * Hides the spinner, icon and text together; onStatusChanged reacts again only once the
     * progress bar is not visible.
     */
    protected final void hideLoadingViews() {
        progressBar.setVisibility(View.GONE);
        hintIcon.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final TextView getTitleView() {
        return titleView;
    }

    /**
     * Sets the headerview background image drawable.
     * 
     * @param drawable the new drawable.
     */
    public final void setBackgroundImage(Drawable drawable) {
        backgroundImage.setImageDrawable(drawable);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Sets the headerview background image resource.
     * 
     * @param res the new resource id.
     */
    public final void setBackgroundImageResource(int res) {
        backgroundImage.setImageResource(res);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Shows the background image from the cache, or requests it and shows the
     * default image until it arrives.
     * 
     * @param resource the background image resource.
     */
    public final void loadBackgroundImage(Resource resource) {
        // A null resource changes nothing here, unlike loadPortrait, which then shows the default
        // portrait.
        if (resource != null) {
            if (WinContext.getInstance().getImageLoader().isCached(resource)) {
                // The flag bits are set on the resource before its bitmap is read; update performs
                // the same step when a requested image arrives.
                resource.setFlagBits((byte) 2, (byte) 2);
                try {
                    Bitmap bmp = WinContext.getInstance().getImageLoader().getBitmap(resource);
                    // A null bitmap keeps whatever image is already shown, while a failed load
                    // shows the default image.
                    if (bmp != null) {
                        backgroundImage.setImageBitmap(bmp);
                    }
                } catch (ApiException e) {
                    backgroundImage.setImageResource(defaultImageRes);
                } catch (NullPointerException e) {
                    backgroundImage.setImageResource(defaultImageRes);
                }
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                try {
                    // A failed request is only printed; the tag and default image are still set.
                    WinContext.getInstance().getImageLoader().requestResource(resource);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // update compares this tag to each arriving resource with equals to decide which
                // image the resource belongs to.
                backgroundImage.setTag(resource);
                backgroundImage.setImageResource(defaultImageRes);
            }
        }
    }

    /**
     * Sets the headerview portrait image resource.
     */
    public final void setPortraitResource(int id) {
        portraitView.setImageResource(id);
    }

    /**
     * Shows the portrait from the cache, or requests it and shows the default
     * portrait until it arrives.
     * 
     * @param resource the portrait image resource.
     */
    public final void loadPortrait(Resource resource) {
        if (resource != null) {
            // On a cache hit every outcome returns early, so the default portrait below is not
            // applied over the loaded one.
            if (WinContext.getInstance().getImageLoader().isCached(resource)) {
                resource.setFlagBits((byte) 2, (byte) 2);
                try {
                    Bitmap bmp = WinContext.getInstance().getImageLoader().getBitmap(resource);
                    if (bmp != null) {
                        // The bitmap is wrapped in a CircleDrawable to give the round portrait.
                        CircleDrawable drawable = new CircleDrawable(getResources(), bmp);
                        portraitView.setImageDrawable(drawable);
                    }
                    return;
                } catch (ApiException e) {
                    portraitView.setImageResource(defaultPortraitRes);
                    return;
                } catch (NullPointerException e) {
                    portraitView.setImageResource(defaultPortraitRes);
                    return;
                }
            }
            // Reached only on a cache miss: the request is sent and the view is tagged before
            // falling through to the default portrait.
            try {
                WinContext.getInstance().getImageLoader().requestResource(resource);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            portraitView.setTag(resource);
        }
        // Also reached for a null resource, so that case resets the portrait to the default.
        portraitView.setImageResource(defaultPortraitRes);
    }

    /**
     * Shows the pull hint and hides the progress bar.
     */
    public final void showPullHint() {
        // Returns the hint to the pull state; hiding the progress bar lets onStatusChanged update
        // the hint again.
        progressBar.setVisibility(View.GONE);
        hintText.setText(R.string.list_hold_pull_text);
        hintIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        // The view observes the loader only while attached; removing the observer on detach stops
        // the loader from holding this view and calling update on it afterwards.
        WinContext.getInstance().getImageLoader().addObserver(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        WinContext.getInstance().getImageLoader().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Make sure background image must be shown.
        if (backgroundImage.getDrawable() == null) {
            backgroundImage.setImageResource(defaultImageRes);
        }

        if (portraitView.getDrawable() == null) {
            portraitView.setImageResource(defaultPortraitRes);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only Resource notifications count; the instanceof test also rejects null.
        if (data != null && data instanceof Resource) {
            final Resource resource = (Resource) data;
            // The background tag is checked first, so when both views are tagged with equal
            // resources only the background is refreshed.
            if ((backgroundImage != null) && (backgroundImage.getTag() != null)
                    && backgroundImage.getTag().equals(resource)) {
                // post moves the bitmap read and the view change to the UI thread, where view
                // changes must be made.
                post(new Runnable() {

                    @SuppressWarnings("synthetic-access")
                    @Override
                    public void run() {
                        resource.setFlagBits((byte) 2, (byte) 2);
                        try {
                            Bitmap bmp = WinContext.getInstance().getImageLoader()
                                    .getBitmap(resource);
                            if (bmp != null) {
                                backgroundImage.setImageBitmap(bmp);
                            }
                        } catch (ApiException e) {
                            backgroundImage.setImageResource(defaultImageRes);
                            return;
                        } catch (NullPointerException e) {
                            backgroundImage.setImageResource(defaultImageRes);
                            return;
                        }
                    }

                });
            } else if ((portraitView != null) && (portraitView.getTag() != null)
                    && portraitView.getTag().equals(resource)) {
                post(new Runnable() {

                    @SuppressWarnings("synthetic-access")
                    @Override
                    public void run() {
                        // Mirrors the background path, but wraps the bitmap in a CircleDrawable
                        // and falls back to the default portrait.
                        resource.setFlagBits((byte) 2, (byte) 2);
                        try {
                            Bitmap bmp = WinContext.getInstance().getImageLoader()
                                    .getBitmap(resource);
                            if (bmp != null) {
                                CircleDrawable drawable = new CircleDrawable(
                                        getResources(), bmp);
                                portraitView.setImageDrawable(drawable);
                            }
                        } catch (ApiException e) {
                            portraitView.setImageResource(defaultPortraitRes);
                            return;
                        } catch (NullPointerException e) {
                            portraitView.setImageResource(defaultPortraitRes);
                            return;
                        }
                    }

                });
            }
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status changes are ignored while the spinner shows, so the loading state holds until
        // hideLoadingViews or showPullHint hides the progress bar.
        if (this.progressBar.getVisibility() != View.VISIBLE) {
            // Above the limit shows the hold-to-pull text, over the limit shows the end text, and
            // refreshing shows the loading text with the spinner; any other status changes
            // nothing.
            if (status == PullLayout.STATE_ABOVE_LIMIT) {
                Log.d("View", "STATUS_ABOVE_LIMIT");
                hintIcon.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                hintText.setText(R.string.list_hold_pull_text);
            } else if (status == PullLayout.STATE_OVER_LIMIT) {
                Log.d("View", "STATUS_OVER_LIMIT");
                hintIcon.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                hintText.setText(R.string.list_hold_end_text);
            } else if (status == PullLayout.STATE_REFRESHING) {// 停留等待状态时，显示加载圈
                Log.d("View", "STATUS_PAUSE_LIMIT");
                hintIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                hintText.setText(R.string.list_loading_text);
            }
        }
    }
}
