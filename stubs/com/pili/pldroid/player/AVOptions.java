// Stand-in for the Pili player's com.pili.pldroid.player.AVOptions (PLDroidPlayer ships outside any registry):
// the player's integer options by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
