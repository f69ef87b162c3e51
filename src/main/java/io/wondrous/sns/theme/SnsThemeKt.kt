/*
 * Adds one style on top of a context; 0 means no overlay, so the receiver is returned unchanged.
 */
@file:JvmName("SnsThemeKt")

package io.wondrous.sns.theme

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

fun Context.withOverlay(@StyleRes overlayStyleRes: Int): Context {
    return if (overlayStyleRes != 0) ContextThemeWrapper(this, overlayStyleRes) else this
}
