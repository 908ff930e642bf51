/*
 * Base for objects that carry a single mutable int value.
 */
package com.pelmevex.app167925.base.model;

public abstract class ValueHolder {

	protected int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
