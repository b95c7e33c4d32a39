package cn.com.prinofen.win.logic;

import cn.com.prinofen.win.app.WinContext;

import com.renrelor.event.EventSource;

/**
 * Base class for logic modules. attach wraps onAttach between (30, 1) and (30, 2), and detach runs
 * onDetach before zeroing the inherited stateBits.
 */
public abstract class ServiceLogic extends EventSource {

	public final void attach(WinContext context) {
		setState((byte) 30, (byte) 1, null);

		onAttach(context);

		setState((byte) 30, (byte) 2, null);
	}

	protected abstract void onAttach(WinContext context);

	public final void detach() {
		onDetach();

		stateBits = 0L;
	}

	protected abstract void onDetach();

}
