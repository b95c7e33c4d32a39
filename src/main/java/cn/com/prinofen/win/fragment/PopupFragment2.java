/*
 * Builds a popup shell with only a close image over the subclass content. The root consumes clicks
 * so that taps on the popup do not reach views beneath it. Calling enableFinishOnClose before the
 * close image is tapped makes the tap finish the hosting activity instead of popping back. onShow
 * is an empty hook for subclasses.
 */
package cn.com.prinofen.win.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.prinofen.win.R;

public abstract class PopupFragment2 extends BaseFragment {
	protected View closeImage;
	protected boolean finishOnClose = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		FrameLayout root = (FrameLayout) inflater.inflate(R.layout.ui_popup_fragment, null);
		closeImage = root.findViewById(R.id.popup_close_image);
		closeImage.setVisibility(View.GONE); // 默认不显示关闭按钮
		root.addView(createContent(inflater, container), 0);
		// 拦截点击，不传到下层
		root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return root;
	}

	/**
	 * 在继承类中重写，返回内容布局，放在最底层
	 */
	public abstract View createContent(LayoutInflater inflater, ViewGroup container);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		closeImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (finishOnClose) {
					getActivity().finish();
				} else {
					popBack();
				}
			}
		});
	}
	
	public final void enableFinishOnClose() {
		finishOnClose = true;
	}
	
	public void onShow() {
	}
}
