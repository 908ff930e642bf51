// Stand-in for the maker's emoji table com.qianfan.DisplayRules (not served by any registry), written from the app's
// calls: the emoji codes that posts and chats carry ("[s:N]") and the picture shown for each.
package com.qianfan;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.emoji.entity.Emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DisplayRules {
    /** The type of the default emoji set, the only one here. */
    public static final int TYPE_DEFAULT = 0;
    /** Emoji "[s:N]" shows the picture mipmap/emoji_s_N. */
    private static final int COUNT = 8;

    private static final Map<String, Integer> MAP_ALL = new LinkedHashMap<>();

    static {
        for (int i = 1; i <= COUNT; i++) {
            try {
                MAP_ALL.put("[s:" + i + "]", R.mipmap.class.getField("emoji_s_" + i).getInt(null));
            } catch (ReflectiveOperationException e) {
                // an app without this picture has no such emoji
            }
        }
    }

    private DisplayRules() {
    }

    /** Every emoji code with its picture's resource id. */
    public static Map<String, Integer> getMapAll() {
        return Collections.unmodifiableMap(MAP_ALL);
    }

    /** A new list of the emojis of one type, in table order. */
    public static List<Emoji> getAllByType(int type) {
        List<Emoji> emojis = new ArrayList<>();
        if (type == TYPE_DEFAULT) {
            for (Map.Entry<String, Integer> entry : MAP_ALL.entrySet()) {
                emojis.add(new Emoji(entry.getValue(), TYPE_DEFAULT, entry.getKey()));
            }
        }
        return emojis;
    }

    /** The emoji with this code, or null. */
    public static Emoji getEmojiFromName(String name) {
        Integer picture = MAP_ALL.get(name);
        return picture == null ? null : new Emoji(picture, TYPE_DEFAULT, name);
    }
}
