package com.pelmevex.app167925.entity;

import java.io.Serializable;

/**
 * The phone number whitelist entry of the user.
 */
public class PhoneLimitEntity implements Serializable {
}
