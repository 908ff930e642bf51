/*
 * Has no fields; receivers can only react to its type.
 */
package com.pelmevex.app167925.event.pai;

public class PaiPublishEvent {
}
