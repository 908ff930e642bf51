package com.pelmevex.app167925.event;

/**
 * The contact picker closed: the publishing screen shows its keyboard again.
 */
public class SelectContactsClosedEvent extends ShowKeyboardEvent {
}
