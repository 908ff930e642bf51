package com.pelmevex.app167925.wedgit;

import android.app.Activity;

/**
 * The keyboard watch of the thread publisher: KeyboardWatcher under the name its callers use.
 */
public class KeyboardHelper extends KeyboardWatcher {

    public interface Listener extends KeyboardWatcher.KeyboardListener {
    }

    public KeyboardHelper(Activity activity) {
        super(activity);
    }
}
