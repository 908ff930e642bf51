package com.pelmevex.app167925.event.chat;

/**
 * A share was sent to a chat: the share pickers close.
 */
public class ShareChatSentEvent extends com.pelmevex.app167925.event.common.FinishShareEvent {
}
