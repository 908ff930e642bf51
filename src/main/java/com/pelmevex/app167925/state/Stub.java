package com.pelmevex.app167925.state;

/**
 * The profile was edited: its page reloads.
 */
public class Stub extends com.pelmevex.app167925.event.UserInfoRefreshEvent {
}
