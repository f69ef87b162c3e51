/*
 * Reports whether the preload cache holds an entry for the key; a missing cache or entry, or a
 * failed lookup, gives false.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.utility.DraraTixLog

internal class PreloadCacheCheckLambda(
    private val preloadCache: PreloadCache,
    private val key: String
) {
    suspend operator fun invoke(): Boolean {
        if (!preloadCache.isPreloaded()) {
            return false
        }
        val cached = try {
            preloadCache.diskLruCache?.get(key) ?: return false
        } catch (e: Exception) {
            DraraTixLog.e("Failed to get from DiskLruCache: ${e.message}")
            return false
        }
        // Only presence matters, so the snapshot is closed at once.
        cached.close()
        return true
    }
}
