/*
 * Holds no fields, so its type alone is the whole message.
 */
package com.pelmevex.app167925.event.my;

public class DraftSavedEvent {
}
