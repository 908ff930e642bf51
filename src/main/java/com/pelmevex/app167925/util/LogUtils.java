package com.pelmevex.app167925.util;

/** Another name of the app's log (see LogUtil). */
public class LogUtils extends LogUtil {
}
