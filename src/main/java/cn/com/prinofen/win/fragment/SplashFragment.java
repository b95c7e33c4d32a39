/*
 * Shows a splash layout and, two seconds after start, either swaps in the welcome page or opens
 * the main activity and finishes the current one. onStart chooses the path from the "type"
 * argument. A load error reported through the base class chooses it from whether this is the first
 * open. Both paths only post delayed messages to the handler from BaseFragment, and
 * handleUiMessage carries out the switch, so the transitions run later instead of inside the
 * lifecycle call.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.LoginInfo;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

public final class SplashFragment extends BaseFragment {
	/**
	 * Argument key read in onStart; any stored value other than TYPE_DEFAULT sends this fragment
	 * to the welcome page.
	 */
	public static String typeKey = "type";
	public static int MSG_SHOW_WELCOME = 1111;
	public static int TYPE_DEFAULT = 1112;
	public static int MSG_GO_MAIN = 1113;
	private LoginInfo loginInfo;
	private AnimationDrawable splashAnimation;

	public static SplashFragment newInstance() {
		return new SplashFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_start, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.requestFocus();
		view.setFocusable(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// With no arguments, or a type equal to TYPE_DEFAULT (also the fallback when the key is
		// absent), the else branch runs: a logged-in user's school is queried, and the main
		// activity follows after 2000 ms either way.
		if (getArguments() != null && getArguments().getInt(typeKey, TYPE_DEFAULT) != TYPE_DEFAULT) {
			getHandler().sendEmptyMessageDelayed(MSG_SHOW_WELCOME, 2000);
		} else {
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				loginInfo = WinContext.getInstance().getLogicRegistry().getAccountManager().getLoginInfo();
				// Queries the school of the stored login's user before the main activity
				// starts.
				WinContext.getInstance().getLogicRegistry().getAccountManager().querySchool(loginInfo.getUserId());
			}
			getHandler().sendEmptyMessageDelayed(MSG_GO_MAIN, 2000);
		}
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {}

	@Override
	protected void onLoadError(Context ctx, int requestId, ApiException error) {
		// After a failed load, a first open gets the welcome page after two seconds; otherwise the
		// main activity opens almost at once, after 10 ms.
		if (WinContext.getInstance().isFirstOpen()) {
			getHandler().sendEmptyMessageDelayed(MSG_SHOW_WELCOME, 2000);
		} else {
			getHandler().sendEmptyMessageDelayed(MSG_GO_MAIN, 10);
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		if (msg.what == MSG_SHOW_WELCOME) {
			// The fragment may already be detached when the delayed message arrives, so a null
			// manager skips the switch.
			if (getFragmentManager() != null) {
				android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
				WelcomeFragment fragment = WelcomeFragment.newInstance();
				if (ft != null) {
					// The welcome page is added into welcome_layout and this fragment is hidden
					// rather than removed; commitAllowingStateLoss lets the switch go through even
					// if the activity has saved its state in the meantime.
					ft.add(R.id.welcome_layout, fragment);
					ft.hide(this);
					ft.commitAllowingStateLoss();
				}
			}
		} else if (msg.what == MSG_GO_MAIN) {
			// Finishing the hosting activity keeps the splash screen off the back stack once the
			// main screen shows.
			startActivity(new Intent(getActivity(), MainActivity.class));
			getActivity().finish();
		}
	}

	@Override
	public void onDestroyView() {
		if (splashAnimation != null) {
			splashAnimation.stop();
		}
		super.onDestroyView();
	}
}
