package com.pelmevex.app167925.util;

import android.content.Context;
import android.os.Bundle;

/**
 * The name under which screens open web pages, contact pickers and chats: the app's navigator,
 * RedPacketNavigator, with the two openers only this name offers.
 */
public class IntentNavigator extends RedPacketNavigator {

    public static void openUrl(Context context, String url, Bundle extras) {
        openWebUrl(context, url, extras);
    }

    /** Opens the contact picker for an @-mention; tag names the screen that asked. */
    public static void openAtContactList(Context context, String tag) {
        openContactSelector(context, tag);
    }
}
