/*
 * Turns gestures into payment window states. A tap requests a click on the focused button, and a
 * swipe moves focus, with the swipe angle checked against the orientation.
 */
package bravoro.sbrc.payment;

import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.miniservices.MiniClient;
import bravoro.sbrc.miniservices.WrappedClient;

/**
 * 响应滑动和点击事件，更新支付窗口
 */
public final class RotationService extends WrappedClient {
	RotationService(MiniClient client) {
		super(client);
		this.setEdgeCallback(null);
	}

	@Override
	protected final boolean isActive() {
		return true;
	}

	@Override
	public final void onSwipe(SwipeEvent swipe) {
		boolean landscape = isLandscape();
		// In portrait, 0 points to bottom left and 180 to top right. In landscape, 90 and 270 do
		// the same. Any other angle, or a mismatched orientation, changes nothing.
		switch (swipe.cardinalAngle()) {
		case 0:
			if (!landscape) {
				PaymentDialogActivity.setUiState(PaymentDialogActivity.UI_POINT_TO_BOTTOM_LEFT);
			}
			break;
		case 180:
			if (!landscape) {
				PaymentDialogActivity.setUiState(PaymentDialogActivity.UI_POINT_TO_TOP_RIGHT);
			}
			break;
		case 90:
			if (landscape) {
				PaymentDialogActivity.setUiState(PaymentDialogActivity.UI_POINT_TO_BOTTOM_LEFT);
			}
			break;
		case 270:
			if (landscape) {
				PaymentDialogActivity.setUiState(PaymentDialogActivity.UI_POINT_TO_TOP_RIGHT);
			}
			break;
		}
	}

	@Override
	public final void onTap(TapEvent tap) {
		PaymentDialogActivity.setUiState(PaymentDialogActivity.UI_CLICK);
	}
}
