/*
 * Carries no values; only the class itself is conveyed.
 */
package com.pelmevex.app167925.event.chat;

public class FinishShareEvent {
}
