package com.pelmevex.app167925.event;

/**
 * The edited profile was saved with its gender.
 */
public class ProfileChangedEvent extends GenderChangedEvent {
}
