/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.pelmevex.app167925.entity;

import java.io.Serializable;

public class WxParams implements Serializable {
}
