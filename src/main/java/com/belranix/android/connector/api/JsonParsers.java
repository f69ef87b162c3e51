/*
 * Turns the server's list answers into BaseResultArrayList objects for the service classes in this
 * package. Each parser returns an empty list when the JSON is null. It walks "elements", skips
 * entries that are not objects and copies "has_more" onto the list. Only the user parser also
 * copies "total".
 */
package com.belranix.android.connector.api;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's list answers: {"elements": [...], "has_more": bool, "total": n}.
 */
final class JsonParsers {
    /**
     * Holds only static parsers, so it has no instances.
     */
    private JsonParsers() {
    }

    static BaseResultArrayList<User> users(JSONObject json, boolean full) {
        BaseResultArrayList<User> list = new BaseResultArrayList<>();
        if (json == null) return list;
        JSONArray elements = json.optJSONArray("elements");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject entry = elements.optJSONObject(i);
            if (entry == null) continue;
            // An entry is either a wrapper with the user under "user", as in conversation lists,
            // or the user object itself.
            JSONObject userJson = entry.has("user") ? entry.optJSONObject("user") : entry;
            User user = new User();
            user.fillPartialProfile(userJson, full);
            // A conversation entry carries its last message next to the user; other user lists
            // have none, so nothing is attached.
            JSONObject last = entry.optJSONObject("last_message");
            if (last != null) user.setLastMessage(new Message(last));
            list.add(user);
        }
        list.setHasMore(json.optBoolean("has_more"));
        // Without "total" the count falls back to the users read on this page, e.g. 20 when a page
        // of 20 came back.
        list.setTotalOnServer(json.optInt("total", list.size()));
        return list;
    }

    static BaseResultArrayList<Message> messages(JSONObject json) {
        BaseResultArrayList<Message> list = new BaseResultArrayList<>();
        if (json == null) return list;
        JSONArray elements = json.optJSONArray("elements");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject entry = elements.optJSONObject(i);
            if (entry != null) list.add(new Message(entry));
        }
        list.setHasMore(json.optBoolean("has_more"));
        // Message pages carry no server total; callers have only has_more to page on.
        return list;
    }

    static BaseResultArrayList<Picture> pictures(JSONObject json) {
        BaseResultArrayList<Picture> list = new BaseResultArrayList<>();
        if (json == null) return list;
        JSONArray elements = json.optJSONArray("elements");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject entry = elements.optJSONObject(i);
            if (entry != null) list.add(new Picture(entry));
        }
        list.setHasMore(json.optBoolean("has_more"));
        return list;
    }
}
