/*
 * Reads typed Parcelable and Serializable values from a Bundle, using the class-checked getters on
 * Android 13 (TIRAMISU) and later, and the older untyped getters below that.
 */
@file:JvmName("BundleArgsKt")

package com.meetme.util.android.os

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T: Parcelable> Bundle.getParcelableArg(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable(key)
    }

inline fun <reified T: Serializable> Bundle.getSerializableArg(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        // T is reified, so this cast is checked and throws here on a mismatch.
        getSerializable(key) as T?
    }
