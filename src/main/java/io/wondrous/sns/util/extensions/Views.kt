@file:JvmName("Views")

package io.wondrous.sns.util.extensions

import android.view.View

// Function forms of properties in ViewExtensions.kt, for callers that call them.

fun View.isLayoutRTL(): Boolean = isLayoutRTL
