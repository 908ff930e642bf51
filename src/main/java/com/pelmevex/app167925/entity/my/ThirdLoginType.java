/*
 * Annotation type used only to hold three String constants, which are implicitly public, static
 * and final.
 */
package com.pelmevex.app167925.entity.my;

public @interface ThirdLoginType {
    String QQ = "qq";
    String WECHAT = "wechat";
    String WEIBO = "weibo";
}
