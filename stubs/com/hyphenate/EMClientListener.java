// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMClientListener (the SDK is not served by the registry).
package com.hyphenate;

public interface EMClientListener {
    /** Reports the move of a 2.x local store to 3.x; this stand-in keeps no such store, so it never calls it. */
    void onMigrate2x(boolean success);
}
