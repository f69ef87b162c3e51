/*
 * Keeps a value of any type as JSON text under one key. Gson writes and parses it using the type
 * token, so generic types keep their parameters. Reads fall back to the default instead of
 * throwing.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * A value stored as JSON, read back with the given type.
 */
public class GsonPreference<T> extends TypedPreference<T> {

    private final T mDefaultValue;

    /**
     * A type token carries the full generic type, which a plain Class cannot, so reading back a
     * List<Foo> yields Foo elements rather than generic maps.
     */
    private final TypeToken<T> mTypeToken;

    private final Gson mGson;

    public GsonPreference(@NonNull SharedPreferences preferences, @NonNull String key, T defaultValue,
            @NonNull TypeToken<T> typeToken) {
        // A new Gson with default settings; pass one in to use custom adapters or naming.
        this(preferences, key, defaultValue, typeToken, new Gson());
    }

    public GsonPreference(@NonNull SharedPreferences preferences, @NonNull String key, T defaultValue,
            @NonNull TypeToken<T> typeToken, @NonNull Gson gson) {
        super(preferences, key);
        mDefaultValue = defaultValue;
        mTypeToken = typeToken;
        mGson = gson;
    }

    /**
     * The default value when nothing, or JSON that can't be read as T, is stored.
     */
    @Override
    public T get() {
        String json = mPreferences.getString(mKey, null);
        if (json == null) {
            return mDefaultValue;
        }
        try {
            T value = mGson.fromJson(json, mTypeToken.getType());
            // Gson turns the text "null" into null, and set writes that text for a null value, so
            // a stored null reads back as the default.
            return value != null ? value : mDefaultValue;
        } catch (JsonParseException e) {
            return mDefaultValue;
        }
    }

    @Override
    public void set(T value) {
        commit(mPreferences.edit().putString(mKey, mGson.toJson(value, mTypeToken.getType())));
    }
}
