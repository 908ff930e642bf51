// Stand-in for the maker's skin library bean com.qianfanyun.skinlibrary.bean.config.FloatEntrance (not served by any registry),
// written from the app's calls: the floating entrance button of a page; the app only passes it on.
package com.qianfanyun.skinlibrary.bean.config;

public class FloatEntrance {
}
