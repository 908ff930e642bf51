package com.pelmevex.app167925.event.web;

/**
 * The web page names the callback for the forum publish result (secret is its page key).
 */
public class CredentialPair {
    private String secret;
    private String account;

    public CredentialPair(String secret, String account) {
        this.secret = secret;
        this.account = account;
    }

    public String getSecret() {
        return secret;
    }

    public String getAccount() {
        return account;
    }
}
