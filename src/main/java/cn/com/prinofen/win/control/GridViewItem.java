/*
 * Grid cell that inflates its item layout into itself and keeps references to the async image view
 * and the add layout found inside it.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.prinofen.win.R;

import com.renrelor.widget.AsyncImageView;

/**
 * Grid item view holding an image view and an "add" layout.
 */

public class GridViewItem extends FrameLayout {

    private AsyncImageView image;
    private View addLayout;

    public GridViewItem(Context context) {
        super(context);
        initViews();
    }

    public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With this view as root the layout attaches directly, so contentView is this view and the
        // lookups search its new children.
        View contentView = inflater.inflate(R.layout.grid_item, this);

        image = (AsyncImageView) contentView.findViewById(R.id.image_item);
        addLayout = contentView.findViewById(R.id.add_layout_item);

    }

}
