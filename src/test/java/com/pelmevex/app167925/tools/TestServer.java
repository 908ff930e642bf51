package com.pelmevex.app167925.tools;

import android.net.Uri;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.AppSettings;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server stand-in, with its seed state, at the address of the app's settings
 * (R.string.server_url, which R.string.upload_img_url shares), so that every test class reaches it
 * there, whichever class loaded the app's addresses first.
 */
public final class TestServer {
    private TestServer() {
    }

    public static AppServer start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        AppServer server = AppServer.start(Uri.parse(url).getPort());
        System.setProperty(AppSettings.SERVER_URL_PROPERTY, server.getBaseUrl());
        return server;
    }
}
