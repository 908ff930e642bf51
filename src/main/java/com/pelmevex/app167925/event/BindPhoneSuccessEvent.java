package com.pelmevex.app167925.event;

/**
 * The phone was bound; the session already holds the new number.
 */
public class BindPhoneSuccessEvent extends PhoneChangedEvent {
}
