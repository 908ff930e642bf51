/*
 * Subclasses the chat FinishShareEvent without adding any fields or methods.
 */
package com.pelmevex.app167925.event.common;

public class FinishShareEvent extends com.pelmevex.app167925.event.chat.FinishShareEvent {
}
