package com.pelmevex.app167925.base.module;

/** The layout of a module shown as a single block. */
public class SimpleAdapterHelper extends AdapterHelper {
}
