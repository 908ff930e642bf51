package com.pelmevex.app167925.publish;

/**
 * A new avatar was uploaded; the session holds its url.
 */
public class PublishMarker extends com.pelmevex.app167925.event.avatar.AvatarChangedEvent {
}
