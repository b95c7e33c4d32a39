/*
 * Holds the host's SharedPreferences from attach onward. Detach does nothing.
 */
package cn.com.prinofen.win.logic;

import android.content.SharedPreferences;

import cn.com.prinofen.win.app.WinContext;

public final class PreferencesLogic extends ServiceLogic {

	private SharedPreferences preferences;

	@Override
	protected final void onAttach(WinContext context) {
		preferences = context.getPreferences();
	}

	@Override
	protected final void onDetach() {

	}
}
