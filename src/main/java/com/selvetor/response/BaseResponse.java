package com.selvetor.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A server response given as its raw map of values (as a cloud function returns it); subclasses
 * read typed values out of it.
 */
public class BaseResponse {

    @NonNull
    private final Map<String, Object> mResponse;

    public BaseResponse(@Nullable HashMap<String, Object> response) {
        mResponse = response != null ? response : new HashMap<>();
    }

    /**
     * The raw value under the key, or null when there is none.
     */
    @Nullable
    public Object get(@NonNull String key) {
        return mResponse.get(key);
    }
}
