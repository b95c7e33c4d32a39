/*
 * Starts LoginActivity for a result from the fragment, so the answer reaches
 * ReadingListFragment.onActivityResult, then closes the login prompt.
 */
package cn.com.prinofen.win.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.control.BaseDialog;

/**
 * 登录
 */
final class LoginClickListener implements View.OnClickListener
{
	final ReadingListFragment fragment;

	private final int loginRequestCode;

	private final BaseDialog dialog;

	LoginClickListener(ReadingListFragment fragment, BaseDialog dialog)
	{
		this.fragment = fragment;
		// Code 3 must match the check in ReadingListFragment.onActivityResult, which follows the
		// page once the login succeeds.
		this.loginRequestCode = 3;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivityForResult(intent, loginRequestCode);

		dialog.dismiss();
	}

}
