package com.pelmevex.app167925.entity.my;

/**
 * The place of a certification item.
 */
public class AddressEntity {
}
