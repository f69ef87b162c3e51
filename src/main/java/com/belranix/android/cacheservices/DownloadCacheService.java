/*
 * Contract for a cache that loads items from a start offset up to a limit and reports whether
 * loading is underway.
 */
package com.belranix.android.cacheservices;

public interface DownloadCacheService {
	boolean isLoading();
	void load(int start, int limit);
}
