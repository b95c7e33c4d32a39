/*
 * Shows a full-screen popup with two option rows, each with an icon, and only one of the two icons
 * is visible at a time. Tapping a row sends 0 or 1 to the OptionListener and posts the same code
 * to a Handler. The Handler's callback then shows that row's icon and hides the other one.
 * setIconState posts the same codes from outside. Taps on the content view outside the two rows
 * dismiss the popup.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.prinofen.win.R;
import com.renrelor.widget.BasePopupWindow;

public final class GroupPopup extends BasePopupWindow implements Handler.Callback,
		View.OnClickListener {
	private RelativeLayout firstLayout, secondLayout;
	private ImageView firstIcon, secondIcon;
	private Handler mHandler;

	/**
	 * Package-visible, and it must be set before any option row is tapped, because onClick calls
	 * it directly.
	 */
	OptionListener listener;

	public interface OptionListener {
		void onOptionSelected(int where);
	}

	public GroupPopup(Context context) {
		super(context);
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.readlist_item_pic_bf));
	}

	@Override
	protected final View createContentView() {
		View rootView = inflateView(R.layout.school_group_popup_window);
		firstLayout = (RelativeLayout) rootView.findViewById(R.id.layout1);
		firstLayout.setOnClickListener(this);
		
		secondLayout = (RelativeLayout) rootView.findViewById(R.id.layout2);
		secondLayout.setOnClickListener(this);

		// The icons are found by the platform ids icon and icon1 in the popup layout.
		firstIcon = (ImageView) rootView.findViewById(android.R.id.icon);
		secondIcon = (ImageView) rootView.findViewById(android.R.id.icon1);

		return rootView;
	}

	@Override
	protected final void initView() {
		// The Handler is created in initView, so setIconState before that fails on a null handler.
		mHandler = new Handler(this);
	}

	// 设置图标显示状态
	public final void setIconState(boolean isfirstCheck) {
		if (isfirstCheck) {
			// Code 0 shows the first icon and code 1 the second. The change is applied when the
			// handler processes the message, not during this call.
			mHandler.obtainMessage(0).sendToTarget();
		} else {
			mHandler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	protected final void initListeners() {
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == firstLayout) {
			listener.onOptionSelected(0);
			mHandler.obtainMessage(0).sendToTarget();
		} else if (v == secondLayout) {
			listener.onOptionSelected(1);
			mHandler.obtainMessage(1).sendToTarget();
		}
	}

	public final void setListener(OptionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			firstIcon.setVisibility(View.VISIBLE);
			secondIcon.setVisibility(View.GONE);
		} else if (msg.what == 1) {
			firstIcon.setVisibility(View.GONE);
			secondIcon.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
