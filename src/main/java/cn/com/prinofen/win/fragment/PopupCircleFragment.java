/*
 * Builds a popup whose subclass content sits beneath a fixed overlay holding a close image, a
 * primary button inside a bar, and a secondary button, all taken from one inflated frame layout.
 * The setters that touch views do nothing until onCreateView has run. The listener stored by
 * setButtonListener is attached to both buttons only in onViewCreated, so it must be set before
 * then. setSecondaryListener can later replace the secondary button's listener.
 */
package cn.com.prinofen.win.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.prinofen.win.R;

public abstract class PopupCircleFragment extends BaseFragment {
	private View.OnClickListener buttonListener;
	private Button primaryButton;
	private Button secondaryButton;
	private View closeButton;
	private LinearLayout buttonBar;
	/**
	 * Read by the close handler. Nothing in this class sets it to true, so closing pops back.
	 */
	private boolean closeFinishes = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		FrameLayout layView = (FrameLayout) inflater.inflate(R.layout.ui_popup_circle_fragment, null);
		closeButton = layView.findViewById(R.id.popup_close_image);
		primaryButton = (Button) layView.findViewById(R.id.popup_btn);
		buttonBar = (LinearLayout) layView.findViewById(R.id.popup_layout);
		secondaryButton = (Button) layView.findViewById(R.id.popup_layout2);
		// Index 0 places the content under the overlay controls, which keeps them drawn on top.
		layView.addView(createContent(inflater), 0);
		closeButton.setVisibility(View.GONE); // 默认不显示关闭按钮
		return layView;
	}

	/**
	 * 在继承类中重写，返回内容布局，放在最底层
	 */
	public abstract View createContent(LayoutInflater inflater);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (closeFinishes) {
					getActivity().finish();
				} else {
					popBack();
				}
			}
		});
		// A null listener here leaves both buttons without a click handler.
		primaryButton.setOnClickListener(buttonListener);
		secondaryButton.setOnClickListener(buttonListener);
	}

	public final void setButtonListener(View.OnClickListener buttonListener) {
		this.buttonListener = buttonListener;
	}
	
	public final void setPrimaryText(String txt) {
		if (primaryButton != null && txt != null) {
			primaryButton.setText(txt);
		}
	}
	
	/**
	 * The first value applies to the bar of the primary button, the second to the secondary button
	 * beside it.
	 * Nothing happens before the view exists.
	 */
	public final void setButtonsVisibility(int visibility1, int visibility2) {
		if (buttonBar != null && secondaryButton != null) {
			buttonBar.setVisibility(visibility1);
			secondaryButton.setVisibility(visibility2);
		}
	}
	/**
	 * Returns false before the view exists, because both fields are still null then.
	 */
	public final boolean bothButtonsVisible() {
		return buttonBar != null && secondaryButton != null
				&& buttonBar.getVisibility() == View.VISIBLE
				&& secondaryButton.getVisibility() == View.VISIBLE;
	}
	
	public final void setSecondaryListener(View.OnClickListener listener) {
		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(listener);
		}
	}
}
