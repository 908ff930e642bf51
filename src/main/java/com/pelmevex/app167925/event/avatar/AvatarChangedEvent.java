/*
 * Has no fields; an instance is nothing but its type.
 */
package com.pelmevex.app167925.event.avatar;

public class AvatarChangedEvent {
}
