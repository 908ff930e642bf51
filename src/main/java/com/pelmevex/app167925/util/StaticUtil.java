package com.pelmevex.app167925.util;

/** Constants shared by screens. */
public class StaticUtil {
    public static class ShortVideoFragment {
        /** Whether the short-video screen is a page of its own or a tab of the main screen. */
        public enum TYPE {
            NEW_PAGE, MAIN_TAB
        }
    }
}
