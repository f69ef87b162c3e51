/*
 * Base class for Parse models that adds key-checked getters, a local-datastore fetch that is
 * skipped when data is already loaded, and a toString listing the fields in sorted key order.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.parse.Hoist;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.wondrous.sns.api.parse.ParseClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import bolts.Task;
import unnamed.StringSanitizer;

/**
 * Base for Parse models. The getSafe* methods return null, false or 0 for an absent key. The
 * require* methods pass the value through StringSanitizer.checkNotNull with a message naming the key.
 */
public abstract class BaseSnsObject extends ParseObject {

    /**
     * Returns a completed task holding this object when data is already loaded; otherwise Hoist
     * fetches it from the local datastore through the client.
     */
    private <T extends BaseSnsObject> Task fetchIfNeededFromLocalDatastoreInBackground(ParseClient client) {
        return isDataAvailable() ? Task.forResult(this) : Hoist.fetchFromLocalDatastoreAsync(client, this);
    }

    public <T extends BaseSnsObject> T fetchIfNeededFromLocalDatastore(ParseClient client) throws ParseException {
        // Blocks until the task finishes; the result is cast to the caller's type without a check.
        return (T) Hoist.wait(fetchIfNeededFromLocalDatastoreInBackground(client));
    }

    @Nullable
    public String getAsString(String key) {
        if (!has(key)) {
            return null;
        }
        // Converts any stored type, so a stored number 5 comes back as "5".
        return String.valueOf(get(key));
    }

    public boolean getSafeBoolean(String key) {
        return has(key) && getBoolean(key);
    }

    @Nullable
    public Date getSafeDate(String key) {
        return has(key) ? getDate(key) : null;
    }

    public int getSafeInt(String key) {
        return has(key) ? getInt(key) : 0;
    }

    public long getSafeLong(String key) {
        return has(key) ? getLong(key) : 0;
    }

    @Nullable
    public Map getSafeMap(String key) {
        return has(key) ? getMap(key) : null;
    }

    @Nullable
    public <T extends ParseObject> T getSafeParseObject(String key) {
        return has(key) ? (T) getParseObject(key) : null;
    }

    @Nullable
    public String getSafeString(String key) {
        return has(key) ? getString(key) : null;
    }

    @NonNull
    public Date requireDate(String key) {
        // Reads with getDate directly, so a missing key or a non-date value both lead to the error
        // naming the key.
        return StringSanitizer.checkNotNull(getDate(key), "Required date '" + key + "' is not present.");
    }

    @NonNull
    public <T> List<T> requireList(String key) {
        // The cast to the element type is unchecked; a wrong element type fails only when an
        // element is used.
        return (List) StringSanitizer.checkNotNull(getList(key), "Required list '" + key + "' is not present.");
    }

    @NonNull
    public <T extends ParseObject> T requireParseObject(String key) {
        return (T) StringSanitizer.checkNotNull(getSafeParseObject(key), "Required object '" + key + "' is not present.");
    }

    @NonNull
    public ParseUser requireParseUser(String key) {
        return StringSanitizer.checkNotNull(getParseUser(key), "Required ParseUser '" + key + "' is not present.");
    }

    @NonNull
    public String requireString(String key) {
        return StringSanitizer.checkNotNull(getSafeString(key), "Required string '" + key + "' is not present.");
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClassName());
        builder.append("{id=");
        builder.append(getObjectId());
        if (!isDataAvailable()) {
            builder.append("; data unavailable");
        } else {
            // Works on a copy of the key set, so removing ACL leaves the object untouched; sorting
            // gives stable output, e.g. keys b, ACL, a print as "Cls{id=x, a=1, b=2}".
            List<String> keys = new ArrayList<>(keySet());
            keys.remove("ACL");
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                builder.append(", ");
                builder.append(key);
                builder.append("=");
                builder.append(get(key));
            }
        }
        builder.append("}");
        return builder.toString();
    }

}
