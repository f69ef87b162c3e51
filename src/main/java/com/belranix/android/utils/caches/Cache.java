/*
 * Contract for a list cache: read all, clear, last change time, index by id.
 */
package com.belranix.android.utils.caches;

import java.util.List;

public interface Cache<T> {
    boolean isEmpty();

    boolean isInitialized();

    List<T> getAll();

    void clearCache();

    long getLastTimeChanged();

    int indexOf(long id);
}
