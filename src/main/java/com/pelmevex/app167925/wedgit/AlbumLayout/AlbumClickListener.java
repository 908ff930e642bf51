/*
 * Callback that reports the index of a tapped grid image.
 */
package com.pelmevex.app167925.wedgit.AlbumLayout;

/**
 * 自定义九宫格图点击接口
 */
public interface AlbumClickListener {
    void onClick(int position);
}
