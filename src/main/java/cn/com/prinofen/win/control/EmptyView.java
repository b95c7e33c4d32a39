/*
 * Placeholder view that inflates an empty-state layout into itself and lets callers switch its
 * text to a no-photo hint.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;

public class EmptyView extends FrameLayout {
    private ImageView icon;
    private TextView text;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as the root attaches the layout directly, so the icon and text
        // are found through standard android ids that the layout must provide.
        View contentView = inflater.inflate(R.layout.feed_empty, this);

        icon = (ImageView) contentView.findViewById(android.R.id.icon);
        text = (TextView) contentView.findViewById(android.R.id.text1);
    }

    /**
     * Shows the "no photo" hint text.
     */
    public final void showNoPhotoMask() {
        text.setText(R.string.mask_no_photo);
    }
}
