/*
 * Adds nothing to BaseResultEntity; only inherited members carry its result.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class ResultUserCheckRelationEntity extends BaseResultEntity {
}
