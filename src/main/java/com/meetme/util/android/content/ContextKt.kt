@file:JvmName("ContextKt")

package com.meetme.util.android.content

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.annotation.StringRes

/**
 * This is the app's declared target level, not the device's SDK level.
 */
val Context.targetSdkVersion: Int get() = packageManager.getApplicationInfo(packageName, 0).targetSdkVersion

/**
 * Zero is never a valid resource id, so it means "no string".
 */
fun Context.getStringOrNull(@StringRes resId: Int): CharSequence? =
    if (resId == 0) null else getString(resId)

val Context.isDebuggable: Boolean
    get() = packageHasFlag(ApplicationInfo.FLAG_DEBUGGABLE)

fun Context.packageHasFlag(flag: Int): Boolean {
    return hasBit(packageManager.getApplicationInfo(packageName, 0).flags, flag)
}

private fun hasBit(flags: Int, flag: Int): Boolean {
    // True if any bit of flag is set, e.g. flags 0b0110 with flag 0b0010 gives true.
    return flags and flag != 0
}
