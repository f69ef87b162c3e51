/*
 * Holds an optional Bitmap as a non-null object; EMPTY means no image and requireValue throws when
 * absent.
 */
package com.meetme.broadcast.sources

import android.graphics.Bitmap

class BitmapOptional(var value: Bitmap? = null) {
    companion object {
        val EMPTY = BitmapOptional()
    }

    val hasValue: Boolean
        get() = value != null

    val requireValue: Bitmap
        get() = requireNotNull(value) { "Required value was null." }
}
