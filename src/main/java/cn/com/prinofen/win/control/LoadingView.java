/*
 * Inflates a progress bar and a message line into this frame and finds both by platform ids;
 * nothing here changes them after construction.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;

public class LoadingView extends FrameLayout{

	private ProgressBar progressBar;
	private TextView messageText;
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.ui_loading, this);

		progressBar = (ProgressBar) findViewById(android.R.id.progress);
		messageText = (TextView) findViewById(android.R.id.text1);
	}

}
