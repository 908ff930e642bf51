package com.pelmevex.app167925.entity.forum;

/**
 * 是否可以起匿名
 */

public class CheckAnonymous {

    /**
     * Has no getter, so read the field directly. It stays 0, meaning no permission, when unset.
     */
    public int anonymous; // 是否有发起匿名帖子的权限 1 有 0 没有
}
