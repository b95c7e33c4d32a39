/*
 * Closes the login prompt that ReadingListFragment shows when a signed-out user taps the follow
 * button, and does nothing else.
 */
package cn.com.prinofen.win.fragment;

import android.view.View;

import cn.com.prinofen.win.control.BaseDialog;

/**
 * 取消
 */
final class CancelClickListener implements View.OnClickListener
{
	final ReadingListFragment fragment;

	private final BaseDialog dialog;

	CancelClickListener(ReadingListFragment fragment, BaseDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}

}
