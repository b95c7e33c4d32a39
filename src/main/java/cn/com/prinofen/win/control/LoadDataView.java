/*
 * Overlay that either shows an animated loading indicator, shows an empty-state message or hides
 * itself, and records in state which of these it last did. showLoading starts the frame animation
 * after a short delay, and hide and showEmpty stop it.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;

public class LoadDataView extends FrameLayout {

	private LinearLayout loadingLayout;
	private LinearLayout emptyLayout;
	private ImageView loadingImage;
	private TextView emptyText;
	private TextView loadingText;

	private byte state = 0;

	private AnimationDrawable loadingAnimation;

	public LoadDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LoadDataView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Inflated with no parent, so the root gets explicit MATCH_PARENT params in addView to
		// fill this frame.
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.view_load_data, null);
		addView(v, new LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		loadingImage = (ImageView) v.findViewById(R.id.loading_image);
		loadingLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
		emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		loadingText = (TextView) v.findViewById(R.id.loading_txt);
		// This background must be an AnimationDrawable, because showLoading casts it to one.
		loadingImage.setBackgroundResource(R.drawable.loading_data);
	}

	public final void showLoading() {
		// The animation starts 500 ms later on the text view's queue, and one that is already
		// running is restarted from its first frame. The layouts switch to loading at once.
		loadingText.postDelayed(new Runnable() {
			public final void run() {
				loadingAnimation = (AnimationDrawable) loadingImage
						.getBackground();
				if (!loadingAnimation.isRunning()) {
					loadingAnimation.start();
				} else {
					loadingAnimation.stop();
					loadingAnimation.start();
				}
			}
		}, 500);
		setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		state = 0x01;
	}

	public final void hide() {
		stopAnimation();
		setVisibility(View.GONE);
		state = 0x00;
	}

	public final void showEmpty(String text) {
		stopAnimation();
		if (!TextUtils.isEmpty(text)) {
			emptyText.setText(text);
		}
		this.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		state = 0x02;
	}

	// 0: hidden, 1: loading, 2: empty
	public final byte getState() {
		return state;
	}

	/**
	 * loadingAnimation stays null until the first delayed start has run, so the null check covers
	 * hide or showEmpty before then.
	 */
	private void stopAnimation() {
		if (loadingAnimation != null && loadingAnimation.isRunning())
			loadingAnimation.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 加上这句话 LoadDataView 状态 出现时 所有触摸都被该 FrameLayout 拦截，而触摸到其他相应控件。
		return true;
	}

}
