/*
 * Forwards the payment window broadcast to its activity. Each intent with that action makes the
 * activity refresh from the shared UI state, and other actions are ignored.
 */
package bravoro.sbrc.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PaymentStatusReceiver extends BroadcastReceiver {
	final PaymentDialogActivity activity;
	PaymentStatusReceiver(PaymentDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("bravoro.sbrc.miniservices.PaymentWindowBroadcast".equals(action)) {
			activity.refreshUi();
		}
	}
}
