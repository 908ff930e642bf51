/*
 * An immutable event holding a new username and an int renameCard, both given to the constructor
 * and exposed only through getters.
 */
package com.pelmevex.app167925.event;

public class UsernameChangedEvent {
    private String username;
    private int renameCard;

    public UsernameChangedEvent(String username, int renameCard) {
        this.username = username;
        this.renameCard = renameCard;
    }

    public String getUsername() {
        return username;
    }

    public int getRenameCard() {
        return renameCard;
    }
}
