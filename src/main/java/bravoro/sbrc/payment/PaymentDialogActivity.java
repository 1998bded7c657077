/*
 * Shows a payment dialog whose state lives in static fields shared with the services. startPayment
 * marks the dialog active, installs a PaymentConfirmService and launches the payment window with
 * the order text. setUiState stores a new state and sends a broadcast restricted to this package,
 * after which the registered receiver calls refreshUi to swap layouts or move focus. onDestroy
 * restores the wrapped service state and clears the active flag so another payment can start.
 */
package bravoro.sbrc.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.SbrcServiceCallback;
import bravoro.sbrc.client.PaymentOrderCallback;
import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.MiniClientFactory;
import bravoro.sbrc.miniservices.PaymentWindowActivity;

public class PaymentDialogActivity extends Activity {
	/** 已显示收银台时显示 */
	private static boolean active = false;
	private static BaseServiceNative currentService = null;
	/** 当前支付请求的编号 */
	static int requestCode = -1;
	/** 由{@link #recordResult}为当前支付请求记录的编号 */
	static int resultCode = -1;

	public static void setRequestCode(int reqCode) {
		PaymentDialogActivity.requestCode = reqCode;
	}

	/**
	 * Only a result for the current request code is kept. With requestCode 7, recordResult(3, 0)
	 * is ignored.
	 */
	public static void recordResult(int reqCode, int result) {
		if (PaymentDialogActivity.requestCode == reqCode) {
			PaymentDialogActivity.resultCode = result;
		}
	}

	/**
	 * 替换{@link #container}的子元素。
	 * 
	 * @param name 资源文件名，不含扩展名
	 */
	private final void showLayout(String name) {
		// The previous panel is removed first so that getChildAt(0) below returns the newly
		// inflated layout.
		if (panel != null) {
			container.removeView(panel);
		}
		int id = getResources().getIdentifier(name, "layout", getPackageName());
		getLayoutInflater().inflate(id, container);
		// 假设此时子元素个数为1，并且是希望显示的布局
		panel = container.getChildAt(0);
		// 初始化状态不是支付确认
		confirming = false;
	}

	public static boolean startPayment(BaseServiceNative bService, SbrcServiceCallback session, long deviceIdMsb,
			long deviceIdLsb, String orderInfo, MiniClientFactory msFactory) {
		// Only one payment window runs at a time. A second call returns false and leaves the
		// current service state untouched.
		if (active) {
			// 已显示收银台
			return false;
		}
		active = true;
		uiState = UI_ACTIVATE;
		currentService = bService;
		// onDestroy later restores the service state from this object's getDelegate().
		bService.setServiceState(new PaymentConfirmService(msFactory, session,
						deviceIdMsb, deviceIdLsb, orderInfo));
		// 显示收银台
		Context context = bService.getContext();
		Intent intent = new Intent(context, PaymentWindowActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("query", orderInfo);
		context.startActivity(intent);
		return true;
	}

	final static int UI_ACTIVATE = 1;
	final static int UI_CONFIRMED = 2;
	final static int UI_INVALIDATED = 3;
	final static int UI_CLICK = 4;
	final static int UI_RETRYING = 5;
	final static int UI_RETRY = 6;
	final static int UI_POINT_TO_TOP_RIGHT = 7;
	final static int UI_POINT_TO_BOTTOM_LEFT = 8;
	private static int uiState = UI_ACTIVATE;
	private CharSequence subject;
	private CharSequence detail;
	private final StringBuilder priceText = new StringBuilder();
	private View panel;
	private FrameLayout container;
	private boolean dismissable;
	private boolean confirming = false;

	public static void setUiState(int newState) {
		uiState = newState;
		// currentService must be non-null here, so this works only between startPayment and
		// onDestroy.
		Context ctx = currentService.getContext();
		// 通知支付窗口的状态更新了
		Intent intent = new Intent("bravoro.sbrc.miniservices.PaymentWindowBroadcast");
		intent.setPackage(ctx.getPackageName());
		ctx.sendBroadcast(intent);
	}

	public static boolean isActive() {
		return active;
	}

	private final void bindDetails() {
		Resources res = getResources();
		String packageName = getPackageName();
		TextView subject = (TextView) panel.findViewById(res.getIdentifier(
				"bravoro_sbrc_payment_subject", "id", packageName));
		subject.setText(this.subject);
		TextView detail = (TextView) panel.findViewById(res.getIdentifier(
				"bravoro_sbrc_payment_detail", "id", packageName));
		detail.setText(this.detail);
		TextView price = (TextView) panel.findViewById(res.getIdentifier(
				"bravoro_sbrc_payment_price", "id", packageName));
		price.setText(priceText);
	}

	/**
	 * Each layout-changing state calls showLayout, which resets confirming, so UI_RETRYING sets it
	 * back to true afterwards. UI_CLICK and the pointing states act on the current panel, so a
	 * layout must already be shown.
	 */
	final void refreshUi() {
		switch (uiState) {
		case UI_ACTIVATE:
			showLayout("bravoro_sbrc_payment_pending");
			dismissable = false;
			bindDetails();
			break;
		case UI_CONFIRMED:
			showLayout("bravoro_sbrc_payment_successful");
			dismissable = true;
			bindDetails();
			break;
		case UI_INVALIDATED:
			showLayout("bravoro_sbrc_payment_failed");
			dismissable = true;
			break;
		case UI_CLICK: {
			// 点击当前获得焦点的按钮
			View focusedButton = panel.findFocus();
			if (focusedButton != null) {
				focusedButton.performClick();
			}
			break;
		}
		case UI_RETRYING:
			showLayout("bravoro_sbrc_payment_confirming");
			dismissable = false;
			confirming = true;
			break;
		case UI_RETRY:
			showLayout("bravoro_sbrc_payment_retry");
			dismissable = false;
			break;
		case UI_POINT_TO_TOP_RIGHT:
		case UI_POINT_TO_BOTTOM_LEFT: {
			View focusedButton = panel.findFocus();
			if (focusedButton != null) {
				// Top right moves focus to the button on the left, and bottom left to the one on
				// the right. When no such button exists, focus stays put.
				int direction = uiState == UI_POINT_TO_TOP_RIGHT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
				View opposite = focusedButton.focusSearch(direction);
				if (opposite != null) {
					opposite.requestFocus();
				}
			}
			break;
		}
		}
	}

	private final BroadcastReceiver statusReceiver = new PaymentStatusReceiver(this);

	public void cancelPaymentConfirm(View view) {
		if (currentService != null) {
			PaymentConfirmService service = (PaymentConfirmService) currentService.getServiceState();
			service.cancelPaymentConfirm(currentService);
			// active is cleared before finish, so startPayment can succeed even before onDestroy
			// runs.
			active = false;
			finish();
		}
	}

	public void closeDialog(View view) {
		if (dismissable) {
			dismissable = false;
			active = false;
			finish();
		}
	}

	public void retryPaymentConfirm(View view) {
		if (currentService != null) {
			PaymentConfirmService service =
					(PaymentConfirmService) currentService.getServiceState();
			service.retryPaymentConfirm(currentService);
			// The state is set and the UI refreshed locally, without a broadcast.
			uiState = UI_RETRYING;
			refreshUi();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the dialog only when it is dismissable. While confirming, it shows the retry
		// layout instead; otherwise it is ignored.
		if (dismissable) {
			super.onBackPressed();
		}
		// 未确认时返回键转换成取消按钮事件
		else if (confirming) {
			uiState = UI_RETRY;
			refreshUi();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 监听收款状态改变
		IntentFilter filter=new IntentFilter("bravoro.sbrc.miniservices.PaymentWindowBroadcast");
		// The receiver is registered before the first refreshUi, so state broadcasts sent while
		// the dialog is open reach this instance.
		registerReceiver(statusReceiver, filter);
		FrameLayout container = new FrameLayout(this);
		// 半透明黑色背景
		container.setBackgroundColor(0x80000000);
		setContentView(container);

		// The order text arrives in the "query" extra. getExtras() returns null when there are no
		// extras.
		String orderInfo = getIntent().getExtras().getString("query");
		PaymentOrderCallback callback = new PaymentOrderCallback(orderInfo);
		subject = callback.subject();
		detail = callback.remarks();
		// The price buffer is cleared and starts with the yuan sign before appendPrice adds the
		// amount from cents.
		priceText.setLength(0);
		priceText.append('\u00A5');
		PaymentOrderRequest.appendPrice(priceText, callback.priceRmbCents());
		panel = null;
		this.container = container;
		dismissable = false;
		refreshUi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		active = false;
		unregisterReceiver(statusReceiver);
		if (currentService != null) {
			// 保留状态
			PaymentConfirmService service =
					(PaymentConfirmService) currentService.getServiceState();
			// The payment wrapper is removed by putting its delegate back as the service state,
			// and currentService is then cleared.
			currentService.setServiceState(service.getDelegate());
			currentService = null;
		}
		// 释放内存
		container = null;
		panel = null;
		detail = null;
		subject = null;
	}
}
