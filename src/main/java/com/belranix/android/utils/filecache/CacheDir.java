/*
 * Mutable record of one cache subdirectory: its preference key name, relative path, byte count and
 * lifecycle state.
 */
package com.belranix.android.utils.filecache;

public class CacheDir {
    long bytes;
    String name;
    private String path;
    CacheDirState state;

    public CacheDir(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
