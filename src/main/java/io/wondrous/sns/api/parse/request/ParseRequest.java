/*
 * Collects request parameters in a mutable map through chainable setters that return the concrete
 * subclass type T, so a call such as function(name).param(...) keeps the subclass's methods
 * available. Top-level values go straight into mParams, while paramMap nests key/value pairs under
 * one field, creating that inner map on first use. The Opt variants do nothing for a null value,
 * so they store no null. getParams returns a read-only view of the live map.
 */
package io.wondrous.sns.api.parse.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringSanitizer;

public class ParseRequest<T extends ParseRequest<T>> {

    protected Map<String, Object> mParams = new HashMap();

    public static ParseFunctionRequest function(@NonNull String functionName) {
        return new ParseFunctionRequest(functionName);
    }

    /**
     * Creates an empty HashMap under field when none exists; a value already stored there must be
     * a Map, because the result is cast to one.
     */
    private Map<String, Object> getOrCreateMap(@NonNull String field) {
        Object result = mParams.get(StringSanitizer.requireNonNull(field));
        if (result == null) {
            result = new HashMap<>();
            param(field, result);
        }
        return (Map<String, Object>)result;
    }

    public Map<String, Object> getParams() {
        return Collections.unmodifiableMap(mParams);
    }

    public T param(@NonNull String field, @NonNull Object value) {
        mParams.put(StringSanitizer.requireNonNull(field), StringSanitizer.requireNonNull(value));
        return (T)this;
    }

    public T paramMap(@NonNull String field, @NonNull String key, @NonNull Object value) {
        Map<String, Object> subMap = getOrCreateMap(field);
        subMap.put(StringSanitizer.requireNonNull(key), StringSanitizer.requireNonNull(value));
        return (T)this;
    }

    public T paramMapOpt(@NonNull String field, @NonNull String key, @Nullable Object value) {
        if (value == null) {
            return (T) this;
        }
        return paramMap(field, key, value);
    }

    public T paramOpt(@NonNull String field, @Nullable Object value) {
        if (value == null) {
            return (T) this;
        }
        return param(field, value);
    }

    /**
     * putAll overwrites keys already present, so a nested map built with paramMap is replaced, not
     * merged, by an entry with the same field name.
     */
    public T params(@NonNull Map<String, Object> params) {
        mParams.putAll((Map) StringSanitizer.requireNonNull(params));
        return (T)this;
    }

    public T paramsOpt(@Nullable Map<String, Object> params) {
        if (params != null) {
            mParams.putAll((Map) StringSanitizer.requireNonNull(params));
        }
        return (T)this;
    }

}
