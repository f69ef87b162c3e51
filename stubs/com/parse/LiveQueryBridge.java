// Part of the stand-in for Parse LiveQuery (com.parse.livequery, from parse-livequery-android, which
// the registry does not serve). It sits in the com.parse package to reach the served Parse SDK's
// package-level API: a query's JSON form, decoding an object from JSON, the app id, client key and
// the current session token.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveQueryBridge {
    private LiveQueryBridge() {
    }

    /** {"className": ..., "where": {...}} for a live query subscription. */
    public static JSONObject queryJson(ParseQuery<?> query) throws JSONException {
        JSONObject state = query.getBuilder().build().toJSON(PointerEncoder.get());
        JSONObject json = new JSONObject();
        json.put("className", state.get("className"));
        json.put("where", state.optJSONObject("where") == null ? new JSONObject() : state.getJSONObject("where"));
        return json;
    }

    public static String className(ParseQuery<?> query) {
        return query.getClassName();
    }

    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T objectFromJson(JSONObject json, String className) {
        return (T) ParseObject.fromJSON(json, className, ParseDecoder.get());
    }

    public static String applicationId() {
        return ParsePlugins.get().applicationId();
    }

    public static String clientKey() {
        return ParsePlugins.get().clientKey();
    }

    public static String sessionToken() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null ? null : user.getSessionToken();
    }
}
