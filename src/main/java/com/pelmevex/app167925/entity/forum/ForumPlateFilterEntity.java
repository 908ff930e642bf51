/*
 * Empty serializable type with no fields or methods; instances carry no data.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ForumPlateFilterEntity implements Serializable {
}
