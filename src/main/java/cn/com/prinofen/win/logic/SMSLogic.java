/*
 * Keeps the host context so detach can unregister the SMS receiver. The receiver reacts to the
 * "ACTION_SMS_BROADCAST" action.
 */
package cn.com.prinofen.win.logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import cn.com.prinofen.win.app.WinContext;

public final class SMSLogic extends ServiceLogic {

	public interface Callback {
	}

	WinContext host;
	SMSBroadcastReceiver receiver;

	public class SMSBroadcastReceiver extends BroadcastReceiver {
		Callback callback;

		private void clearCallback() {
			if (callback != null) {
				Callback c = callback;
				callback = null;
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_SMS_BROADCAST")) {
				// Every result code ends in clearCallback, because default falls into the failure
				// cases.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					clearCallback();
					break;
				default:
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
					// send sms failed
					clearCallback();
					break;
				}
			}
		}
	}

	@Override
	protected final void onAttach(WinContext context) {
		host = context;
	}

	@Override
	protected final void onDetach() {
		if (receiver != null) {
			// The receiver is nulled after unregistering, so a repeat detach skips it.
			host.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
