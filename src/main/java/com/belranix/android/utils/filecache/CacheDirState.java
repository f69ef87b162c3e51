/*
 * Lifecycle of a cache directory; each value is the number saved in preferences.
 */
package com.belranix.android.utils.filecache;

enum CacheDirState {
    READY_TO_USE(2), IN_DELETION(1), IN_USE(3);

    long value;

    private CacheDirState(long value) {
        this.value = value;
    }
}
