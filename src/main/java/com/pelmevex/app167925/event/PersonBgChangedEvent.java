package com.pelmevex.app167925.event;

/**
 * The cover was changed; the session holds the new one.
 */
public class PersonBgChangedEvent extends CoverChangedEvent {
}
