package com.pelmevex.app167925.easemob.domain;

/**
 * A video of the device's media store: its id, title, file, length (ms) and size (bytes).
 */
public class VideoItem {
    public int id;
    public String title;
    public String path;
    public int duration;
    public int size;
}
