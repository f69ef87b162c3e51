/*
 * Returns the gradient's default fill color on Android N and later, or null before N or when no
 * color is set.
 */
@file:JvmName("DrawableUtilsKt")

package com.meetme.util.android

import android.graphics.drawable.GradientDrawable
import androidx.core.os.BuildCompat

fun GradientDrawable.backgroundDefaultColor() =
    if (BuildCompat.isAtLeastN()) {
        color?.defaultColor
    } else {
        null
    }
