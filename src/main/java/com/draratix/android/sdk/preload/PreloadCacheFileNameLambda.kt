package com.draratix.android.sdk.preload

import android.content.Context

import java.io.File

internal class PreloadCacheFileNameLambda(
    private val context: Context,
    private val key: String,
) {
    /**
     * Builds the path only; nothing checks that the entry's file exists.
     */
    operator fun invoke(): String =
        File("${context.filesDir.path}${File.separator}draratix_cache").path +
                File.separator +
                key +
                ".0" // file of the entry's first value inside the cache directory
}
