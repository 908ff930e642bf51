/*
 * Plain pair of an int code and a text string, with no logic.
 */
package com.pelmevex.app167925.entity;

public class UploadLogEntity {

    public int code;
    public String text;
}
