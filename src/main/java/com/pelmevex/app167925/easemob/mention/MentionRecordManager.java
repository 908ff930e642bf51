package com.pelmevex.app167925.easemob.mention;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users picked with "@" while writing a chat message (chat id and name): a sent text that
 * still holds "@name" mentions them, and the message carries their ids.
 */
public class MentionRecordManager {
    private static MentionRecordManager instance;
    private final Map<String, String> namesById = new LinkedHashMap<>();

    public static synchronized MentionRecordManager getInstance() {
        if (instance == null) {
            instance = new MentionRecordManager();
        }
        return instance;
    }

    /** A user was picked with "@". */
    public synchronized void record(String userId, String name) {
        namesById.put(userId, name);
    }

    public synchronized boolean containsMention(String content) {
        return !getMentionedUsers(content).isEmpty();
    }

    /** The ids of the picked users whose "@name" is in the text. */
    public synchronized List<String> getMentionedUsers(String content) {
        List<String> ids = new ArrayList<>();
        if (content == null) {
            return ids;
        }
        for (Map.Entry<String, String> entry : namesById.entrySet()) {
            if (content.contains("@" + entry.getValue())) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    public JSONArray toJsonArray(List<String> ids) {
        JSONArray array = new JSONArray();
        for (String id : ids) {
            array.put(id);
        }
        return array;
    }
}
