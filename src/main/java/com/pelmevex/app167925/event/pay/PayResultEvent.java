package com.pelmevex.app167925.event.pay;

/**
 * Result of a payment: resultCode 9000 when paid, payId the paid order.
 */
public class PayResultEvent {
    protected int resultCode;
    protected int payId;

    public int getResultCode() {
        return resultCode;
    }

    public int getPayId() {
        return payId;
    }
}
