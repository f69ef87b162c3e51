/*
 * Intent versions of the Bundle readers: Android 13 and later use the class-checked extra getters,
 * and older versions use the untyped ones. An absent key gives null.
 */
@file:JvmName("IntentExtrasKt")

package com.meetme.util.android.os

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Intent.getParcelable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        getParcelableExtra(key)
    }

inline fun <reified T : Serializable> Intent.getSerializable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        // T is reified, so this cast is checked and throws here on a type mismatch.
        getSerializableExtra(key) as T?
    }
