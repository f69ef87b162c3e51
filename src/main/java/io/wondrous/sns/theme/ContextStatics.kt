/*
 * Static helpers for Java callers: the file annotation puts these top-level functions on a class
 * named SnsContexts, and each one hands its arguments unchanged to the Context extension of the
 * same name and returns that result as is.
 */
@file:JvmName("SnsContexts")

package io.wondrous.sns.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

// The context-first forms of the Context extensions in Context.kt and SnsThemeKt.kt, for callers
// that pass the context as the first argument.

@AnyRes
fun resolveAttribute(context: Context, @AttrRes attrRes: Int, @StyleRes defRes: Int = 0): Int =
    context.resolveAttribute(attrRes, defRes)

@ColorInt
fun resolveColor(context: Context, @AttrRes colorAttr: Int, @ColorInt defaultColor: Int): Int =
    context.resolveColor(colorAttr, defaultColor)

/**
 * Java does not see Kotlin default values without JvmOverloads, so Java callers of this function
 * and of resolveAttribute pass every argument, including the 0 default.
 */
fun resolveColorStateList(context: Context, @AttrRes attrRes: Int, @ColorRes defaultColorResId: Int = 0): ColorStateList? =
    context.resolveColorStateList(attrRes, defaultColorResId)

fun resolveFontFromTextAppearance(context: Context, @AttrRes textAppearanceAttr: Int): Typeface? =
    context.resolveFontFromTextAppearance(textAppearanceAttr)

@AnyRes
fun obtainStyledAttribute(context: Context, @AttrRes style: Int, @AttrRes attr: Int): Int? =
    context.obtainStyledAttribute(style, attr)

/**
 * This only forwards the call, so the themed context is whatever the extension returns.
 */
fun withOverlay(context: Context, @StyleRes overlayStyleRes: Int): Context =
    context.withOverlay(overlayStyleRes)
