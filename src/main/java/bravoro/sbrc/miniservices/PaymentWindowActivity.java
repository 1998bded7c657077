package bravoro.sbrc.miniservices;

import bravoro.sbrc.payment.PaymentDialogActivity;

/**
 * An empty subclass of {@link PaymentDialogActivity}.
 */
public final class PaymentWindowActivity extends PaymentDialogActivity {}
