/*
 * Event object that carries a tag, a function name and a flag. The constructor fills the two
 * strings, and the flag stays false until setNoneAddress is called.
 */
package com.pelmevex.app167925.entity.reward;

/**
 * Posted when the address list is left; noneAddress tells that no address is left.
 */
public class AddressCancelEvent {

    private String tag;
    private String functionName;
    /**
     * The constructor doesn't set this, so a sender that has to report it must call setNoneAddress
     * before the event is posted.
     */
    private boolean noneAddress;

    public AddressCancelEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public boolean isNoneAddress() {
        return noneAddress;
    }

    public void setNoneAddress(boolean noneAddress) {
        this.noneAddress = noneAddress;
    }
}
