package com.pelmevex.app167925.entity.baiduflow;

import java.io.Serializable;

/**
 * One tag of a news item; no screen reads its fields.
 */
public class Tag implements Serializable {
}
