/*
 * Keeps an ordered list of strings as JSON array text under one key, built and parsed with
 * org.json. A successful read returns a new ArrayList. Both fallbacks return an immutable empty
 * list, so callers must not add to the result.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of strings, stored as a JSON array.
 */
public class StringListPreference extends TypedPreference<List<String>> {

    public StringListPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        super(preferences, key);
    }

    /**
     * Empty when nothing, or something unreadable, is stored.
     */
    @NonNull
    @Override
    public List<String> get() {
        String json = mPreferences.getString(mKey, null);
        if (json == null) {
            return Collections.emptyList();
        }
        try {
            JSONArray array = new JSONArray(json);
            // The list is sized to the array up front, e.g. a stored ["a","b"] gives a two-element
            // list in that order.
            List<String> values = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
            return values;
        } catch (JSONException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public void set(@NonNull List<String> value) {
        // new JSONArray(value) keeps the list order, so get returns the strings in the order they
        // were set.
        commit(mPreferences.edit().putString(mKey, new JSONArray(value).toString()));
    }
}
