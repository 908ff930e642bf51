/*
 * Adds no members of its own; everything comes from BaseResultEntity.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class Chat_BadManEntity extends BaseResultEntity {
}
