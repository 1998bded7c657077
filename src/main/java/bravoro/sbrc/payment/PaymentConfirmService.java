/*
 * Factory decorator installed while a payment window is shown. It wraps clients in RotationService
 * and keeps the session, device id and order text needed to resubmit or cancel the order. It maps
 * incoming result codes both to a return value and to a payment window state, which it pushes
 * through PaymentDialogActivity.setUiState.
 */
package bravoro.sbrc.payment;

import android.os.RemoteException;

import bravoro.sbrc.AsyncRequest;
import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.SbrcServiceCallback;
import bravoro.sbrc.client.PaymentOrderCallback;
import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.FactoryDecorator;
import bravoro.sbrc.miniservices.MiniClient;
import bravoro.sbrc.miniservices.MiniClientFactory;
import bravoro.sbrc.miniservices.WrappedClient;

public final class PaymentConfirmService extends FactoryDecorator {
	private final SbrcServiceCallback session;
	private final long deviceIdMsb, deviceIdLsb;
	private final String orderInfo;
	
	public PaymentConfirmService(MiniClientFactory service,
			SbrcServiceCallback session, long deviceIdMsb, long deviceIdLsb,
			String orderInfo) {
		super(service);
		this.session = session;
		this.deviceIdMsb = deviceIdMsb;
		this.deviceIdLsb = deviceIdLsb;
		this.orderInfo = orderInfo;
	}

	@Override
	protected final boolean dispatch(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, String query) {
		return false;
	}

	@Override
	protected final WrappedClient wrap(MiniClient client) {
		return new RotationService(client);
	}

	@Override
	protected final int getEventMask() {
		return 34;
	}
	
	@Override
	protected final int resolveCode(BaseServiceNative sender, int requestCode, int resultCode) {
		// Codes are matched first against the window's stored request code, then its stored result
		// code. Any other request code is returned unchanged with no UI update. setUiState needs
		// the current service set by startPayment.
		int result;
		int uiState = PaymentDialogActivity.UI_ACTIVATE;
		if (requestCode == PaymentDialogActivity.requestCode) {
			// 如果是支付结果
			switch (resultCode) {
			// Result 0 resubmits the order and shows the confirming state. Both this case and
			// results 1 or 2 return -1.
			case 0:
				// 重新提交支付订单验证
				retryPaymentConfirm(sender);
				result = -1;
				uiState = PaymentDialogActivity.UI_RETRYING;
				break;
			case 1:
			case 2:
				result = -1;
				uiState = PaymentDialogActivity.UI_RETRY;
				break;
			default:
				result = requestCode;
				uiState = PaymentDialogActivity.UI_INVALIDATED;
				break;
			}
		} else if (requestCode == PaymentDialogActivity.resultCode) {
			switch (resultCode) {
			case 0:
				result = PaymentDialogActivity.requestCode;
				uiState = PaymentDialogActivity.UI_CONFIRMED;
				break;
			default:
				result = -1;
				uiState = PaymentDialogActivity.UI_RETRY;
				break;
			}
		} else {
			return requestCode;
		}
		// 更新UI状态
		PaymentDialogActivity.setUiState(uiState);
		return result;
	}

	/**
	 * 取消收款
	 */
	public final void cancelPaymentConfirm(BaseServiceNative sender) {
		sender.reportAsyncResponse(PaymentDialogActivity.requestCode,
				AsyncRequest.kCanceled, PaymentOrderRequest.kPaymentConfirmTypeCode, null, deviceIdMsb, deviceIdLsb);
	}

	/**
	 * 重新提交收款消息
	 */
	public final void retryPaymentConfirm(BaseServiceNative sender) {
		final long ORDER_EXPIRY = 5000L;
		// A fresh order callback is parsed from the stored order text on every retry. The request
		// reuses the window's current request code, so recordResult keeps matching it.
		PaymentOrderCallback callback = new PaymentOrderCallback(orderInfo);
		try {
			sender.requestPaymentConfirm(session, deviceIdMsb, deviceIdLsb, ORDER_EXPIRY,
					callback.merchantId(), callback.priceRmbCents(),
					PaymentDialogActivity.requestCode, callback.orderCode());
		} catch (RemoteException ex) {
			// A remote failure is reported against the stored session instead of being thrown to
			// the caller.
			sender.handleRemoteFailure(session);
		}
	}
}
