/*
 * Immutable carrier of five login strings set by the constructor, with no setters. Unlike
 * ThirdLoginEvent, type comes second, before openId, so callers must follow this constructor's
 * order.
 */
package com.pelmevex.app167925.event.webview.login;

public class ThirdWebLoginEvent {
    private String fromType;
    private String type;
    private String openId;
    private String unionId;
    private String userName;

    public ThirdWebLoginEvent(String fromType, String type, String openId, String unionId, String userName) {
        this.fromType = fromType;
        this.type = type;
        this.openId = openId;
        this.unionId = unionId;
        this.userName = userName;
    }

    public String getFromType() {
        return fromType;
    }

    public String getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserName() {
        return userName;
    }
}
