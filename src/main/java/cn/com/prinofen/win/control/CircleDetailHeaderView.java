/*
 * Header for a circle detail screen: it inflates a fixed layout, fills its texts and portrait from
 * a Circle, and forwards taps on the master and member-count views to an OnHeaderClickListener.
 * initViews builds the views and measures the content once to record its height. setCircle stores
 * the circle and calls refreshTexts, and the later refresh methods read that stored circle. The
 * portrait is loaded only when a ResourceBitmapCache2 was passed to the constructor, because that
 * cache backs the image view's bitmap provider.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Circle;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;

public class CircleDetailHeaderView extends LinearLayout implements View.OnClickListener {
    /**
     * Null when the view is built from XML attributes; the bitmap provider setup and every
     * portrait load are skipped in that case.
     */
    private ResourceBitmapCache2 resourceManager;
    private AsyncImageView portrait;
    private TextView nameView;
    private TextView masterView;
    private TextView descriptionView;
    private TextView memberCountsView;
    private TextView statusTypeView;
    private OnHeaderClickListener listener;
    /**
     * Last non-null circle given to setCircle; refreshLogo, refreshTexts and refreshMemberCount
     * read it directly, so setCircle must first have run with a non-null circle.
     */
    private Circle circle;
    /**
     * Content height measured once during construction, before any circle text is set.
     */
    private int headerHeight;

    public CircleDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * resourceManager is assigned before initViews because initViews installs the bitmap provider
     * only when it is non-null.
     */
    public CircleDetailHeaderView(Context context, ResourceBitmapCache2 rsrMgr) {
        super(context);
        this.resourceManager = rsrMgr;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.circle_detail_header, null);

        addView(contentView);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        portrait = (AsyncImageView) contentView.findViewById(R.id.circle_detail_header_portrait);

        nameView = (TextView) contentView.findViewById(R.id.circle_detail_header_name);
        masterView = (TextView) contentView.findViewById(R.id.circle_detail_header_master);
        descriptionView = (TextView) contentView.findViewById(R.id.circle_detail_header_des);
        memberCountsView = (TextView) contentView.findViewById(R.id.circle_detail_header_member_counts);
        statusTypeView = (TextView) contentView.findViewById(R.id.circle_detail_header_status_type);

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is unspecified with size 0, so the width is measured without a fixed
        // bound from any parent.
        final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        final int lpHeight = params.height;
        final int childHeightSpec;
        // The params set above use WRAP_CONTENT (-2), which is not greater than 0, so the
        // unspecified branch applies and the content reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        contentView.measure(childWidthSpec, childHeightSpec);
        headerHeight = contentView.getMeasuredHeight();

        // at last set the clicklistener
        memberCountsView.setOnClickListener(this);
        masterView.setOnClickListener(this);

        if (resourceManager != null) {
            // The provider sends the image view's cached and uncached bitmap lookups through the
            // shared cache.
            portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return resourceManager.getCached(resource);
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    return resourceManager.get(resource);
                }
            });
        }
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    public void setCircle(Circle circle) {
        // A null circle is ignored, and the view keeps showing the previous one.
        if (circle != null) {
            this.circle = circle;
            if (resourceManager != null) {
                // A circle without a logo passes a null resource to the portrait instead of
                // loading one.
                if (this.circle.getLogoResource() != null) {
                    portrait.loadResource(this.circle.getLogoResource());
                } else {
                    portrait.setResource((Resource) null);
                }
            }
            // refreshTexts runs before the status and author updates; a status type other than 0
            // or 1 leaves the status text unchanged.
            refreshTexts();

            // 0: public circle, 1: private circle
            if (this.circle.getTeamStatusType() == 0) {
                statusTypeView.setText(R.string.circle_detail_public);
            } else if (this.circle.getTeamStatusType() == 1) {
                statusTypeView.setText(R.string.circle_detail_private);
            }
            // A null author leaves the master text from the previous circle in place.
            if (this.circle.getAuthor() != null) {
                masterView.setText(this.circle.getAuthor().getNickname());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Dispatches by view id. Only the master and member-count views register this
            // listener, and taps are dropped while no listener is set.
            switch (v.getId()) {
            case R.id.circle_detail_header_master:
                listener.onMasterClick();
                break;
            case R.id.circle_detail_header_member_counts:
                listener.onMemberCountsClick();
                break;
            default:
                break;
            }
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void refreshLogo() {
        portrait.loadResource(circle.getLogoResource());
    }

    public void refreshTexts() {
        String teamName = circle.getTeamName();
        // An empty or null team name keeps the current name text, while an empty description falls
        // back to a default string.
        if (!TextUtils.isEmpty(teamName)) {
            nameView.setText(teamName);
        }
        String des = circle.getTeamDescription();
        if (!TextUtils.isEmpty(des)) {
            descriptionView.setText(des);
        } else {
            descriptionView.setText(R.string.circle_detail_des_default);
        }

        refreshMemberCount();
    }

    public void refreshMemberCount() {
        // The count is substituted into a format string resource, so the shown wording comes from
        // that resource.
        memberCountsView
                .setText(getResources().getString(R.string.circle_detail_member_count, circle.getTeamMemberCount()));
    }

    public interface OnHeaderClickListener {
        public void onMemberCountsClick();

        public void onMasterClick();
    }

}
