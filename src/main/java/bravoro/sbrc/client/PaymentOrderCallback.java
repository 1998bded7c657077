/*
 * Wraps a payment URL in a PaymentOrderRequest, passing the URL straight to the parent
 * constructor.
 */
package bravoro.sbrc.client;

import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.PaymentOrderResponse;

public final class PaymentOrderCallback extends PaymentOrderRequest {

    public PaymentOrderCallback(String paymentUrl) {
        super(paymentUrl);
    }

    @Override
    final protected void onResult(int status, PaymentOrderResponse result) {
        // Any result delivered here ends in an unchecked RuntimeException.
        throw new RuntimeException();
    }
}
