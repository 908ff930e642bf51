/*
 * Empty class with no members; only its type carries meaning.
 */
package com.pelmevex.app167925.gift.state;

public class GiftStateMarker {
}
