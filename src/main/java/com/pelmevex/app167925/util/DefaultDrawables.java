package com.pelmevex.app167925.util;

/** Another name of the placeholder colours (see PlaceholderDrawables). */
public class DefaultDrawables extends PlaceholderDrawables {
}
