package com.pelmevex.app167925.common.state;

/**
 * Posted after a withdrawal so the wallet screens reload.
 */
public class ContactsPlaceholder {
}
