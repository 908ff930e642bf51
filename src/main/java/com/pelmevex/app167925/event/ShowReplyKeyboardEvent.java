/*
 * The fieldless base of ShowKeyboardEvent and, through it, of SelectContactsClosedEvent.
 */
package com.pelmevex.app167925.event;

public class ShowReplyKeyboardEvent {
}
