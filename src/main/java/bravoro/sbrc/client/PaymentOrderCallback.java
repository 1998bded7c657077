package bravoro.sbrc.client;

import bravoro.sbrc.PaymentOrderRequest;

public final class PaymentOrderCallback extends PaymentOrderRequest {

    /**
     * Passes the payment URL straight to PaymentOrderRequest.
     */
    public PaymentOrderCallback(String paymentUrl) {
        super(paymentUrl);
    }

    @Override
    final protected void onResult(int status, Object result) {
        throw new RuntimeException();
    }
}
