package io.wondrous.sns.api.parse.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a Parse cloud function call; optional values that are null are left
 * out.
 */
public final class ParamsBuilder {

    private final Map<String, Object> mParams = new HashMap<>();

    private ParamsBuilder() {
    }

    @NonNull
    public static ParamsBuilder newBuilder() {
        return new ParamsBuilder();
    }

    @NonNull
    public ParamsBuilder optional(@NonNull String key, @Nullable Object value) {
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    @NonNull
    public Map<String, Object> build() {
        return new HashMap<>(mParams);
    }
}
