/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.pelmevex.app167925.entity.cmd;

public class UpdateUserInfoEvent {
}
