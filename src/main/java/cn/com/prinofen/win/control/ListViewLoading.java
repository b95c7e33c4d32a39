/*
 * Pull-to-refresh indicator with a picture, a progress bar, status text and a last-update time,
 * all inflated from one layout. It keeps no state of its own; callers change these children
 * through the getters.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;

public class ListViewLoading extends FrameLayout{

	private ImageView catImage;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView lastUpdateTime;
	
	public ListViewLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initViews();

	}

	public ListViewLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
        initViews();
	}

	public ListViewLoading(Context context) {
		super(context);
        initViews();
	}
	
	/**
	 * Shared by all three constructors, so the child fields are set however the view is created;
	 * the progress bar is found by the platform id android.R.id.progress.
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_list_view_loading, this);
 
		catImage = (ImageView) view.findViewById(R.id.pull_to_refresh_cat);
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
		progressText = (TextView) view.findViewById(R.id.progress_text_view);
		lastUpdateTime = (TextView) view.findViewById(R.id.last_update_time);
	}

	public final ImageView getCatImage() {
		return catImage;
	}

	public final ProgressBar getProgressBar() {
		return progressBar;
	}
	
	public final TextView getProgressText() {
		return progressText;
	}
	
	public final TextView getLastUpdateTime() {
		return lastUpdateTime;
	}

}
