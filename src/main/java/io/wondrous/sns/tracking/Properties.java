package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A block of named values of a tracked event.
 */
public interface Properties {

    @NonNull
    Map<String, Object> getProperties();

    void put(@NonNull String key, @NonNull Object value);
}
