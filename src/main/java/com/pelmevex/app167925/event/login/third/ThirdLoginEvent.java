/*
 * Immutable carrier of five login strings (fromType, openId, unionId, platformType, nickname), all
 * set once by the constructor and read back only through getters.
 */
package com.pelmevex.app167925.event.login.third;

public class ThirdLoginEvent {
    private String fromType;
    private String openId;
    private String unionId;
    private String platformType;
    private String nickname;

    /**
     * Nothing is validated, so null or empty values pass through unchanged to the getters.
     */
    public ThirdLoginEvent(String fromType, String openId, String unionId, String platformType, String nickname) {
        this.fromType = fromType;
        this.openId = openId;
        this.unionId = unionId;
        this.platformType = platformType;
        this.nickname = nickname;
    }

    public String getFromType() {
        return fromType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getNickname() {
        return nickname;
    }
}
