/*
 * An immutable event carrying one nickname String given to the constructor.
 */
package com.pelmevex.app167925.event;

public class NicknameEvent {
    private String nickname;

    public NicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
