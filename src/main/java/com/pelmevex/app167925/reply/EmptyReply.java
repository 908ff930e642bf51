/*
 * Declares a class with no fields or methods of its own.
 */
package com.pelmevex.app167925.reply;

public class EmptyReply {
}
