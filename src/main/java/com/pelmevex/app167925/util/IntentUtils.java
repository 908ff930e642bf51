package com.pelmevex.app167925.util;

/** Another name of the app's navigator (see IntentNavigator). */
public class IntentUtils extends IntentNavigator {
}
