package com.pelmevex.app167925.event;

/**
 * The edited profile was saved with its birthday.
 */
public class ProfileSavedEvent extends BirthdayChangedEvent {
}
