package com.pelmevex.app167925.easemob.mention;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The people mentioned ("@nickname") in the message being written: each pick is recorded with its
 * uid, and a text mentions those whose "@nickname" it still contains.
 */
public class MentionRecordManager {

    private static final MentionRecordManager INSTANCE = new MentionRecordManager();

    /** uid -> nickname of the people picked. */
    private final Map<String, String> mentions = new LinkedHashMap<>();

    public static MentionRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addMention(String uid, String nickname) {
        if (uid != null && nickname != null) {
            mentions.put(uid, nickname);
        }
    }

    public synchronized void clear() {
        mentions.clear();
    }

    public synchronized boolean containsMention(String content) {
        return !getMentionedUsers(content).isEmpty();
    }

    /** The uids of the picked people whose "@nickname" the text contains. */
    public synchronized List<String> getMentionedUsers(String content) {
        List<String> uids = new ArrayList<>();
        if (content == null) {
            return uids;
        }
        for (Map.Entry<String, String> mention : mentions.entrySet()) {
            if (content.contains("@" + mention.getValue())) {
                uids.add(mention.getKey());
            }
        }
        return uids;
    }

    public JSONArray toJsonArray(List<String> uids) {
        JSONArray array = new JSONArray();
        for (String uid : uids) {
            array.put(uid);
        }
        return array;
    }
}
