package com.pelmevex.app167925.event.pay;

public class PayResultEvent {
    private int resultCode;
    private int payId;

    public PayResultEvent(int resultCode, int payId) {
        this.resultCode = resultCode;
        this.payId = payId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getPayId() {
        return payId;
    }
}
