/*
 * Keeps auto-replies as JSON strings in ScriptPrefs under trigger keys, and finds those whose key
 * occurs inside an incoming keyword.
 */
package com.renlevex.oneshop.models.autoreply;

import com.renlevex.oneshop.dao.ScriptPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoReplyStore {

    public static void save(String key, AutoReply autoReply) {

        ScriptPrefs.putValue(key, autoReply.toString());
    }

    public static List<AutoReply> findMatching(String keyword) {

        List<AutoReply> autoReplies = new ArrayList<>();

        Map<String, ?> keys = ScriptPrefs.getAll();
        for (String key : keys.keySet()) {
            // Substring match: the keyword "price list please" matches the key "price", and an
            // empty key matches every keyword.
            if (keyword.contains(key)) {
                autoReplies.add(AutoReply.parse((String) keys.get(key)));
            }
        }

        return autoReplies;
    }

    public static void clear() {

        ScriptPrefs.clearAll();
    }

}
