/*
 * An empty class with no members, so an instance carries only its type.
 */
package com.pelmevex.app167925.state;

public class Token {
}
