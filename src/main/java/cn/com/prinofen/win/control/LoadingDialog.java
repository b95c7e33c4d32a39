/*
 * Shows a dialog with a frame animation and an optional message; the animation starts after show
 * and stops on dismiss.
 */
package cn.com.prinofen.win.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;

public class LoadingDialog extends Dialog {

	private AnimationDrawable animation;
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.WinDialog);
		setContentView(R.layout.dialog_loading);

		messageView = (TextView) this.findViewById(android.R.id.message);
	}

	@Override
	public void show() {
		super.show();
		// Starting the animation is posted to the message view so it runs after the dialog's views
		// are attached. The drawable in loading_image must be an AnimationDrawable, or the cast
		// fails.
		messageView.post(new Runnable() {

			@Override
			public void run() {
				ImageView imageView = (ImageView) LoadingDialog.this
						.findViewById(R.id.loading_image);
				animation = (AnimationDrawable) imageView.getDrawable();
				animation.start();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// animation is still null if the dialog is dismissed before the posted start has run.
		if (animation != null)
			animation.stop();
	}

	/**
	 * Writes a fixed string resource into the message view and makes it visible.
	 */
	public final void showMessage() {
		if (messageView != null) {
			messageView.setText(R.string.update_profile_bg_dialog_title);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
