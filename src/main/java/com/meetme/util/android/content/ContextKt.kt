@file:JvmName("ContextKt")

package com.meetme.util.android.content

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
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

/**
 * True when a web link would open the system's app chooser instead of a browser, i.e. no browser
 * is set as the default. False when a default browser is set or no browser is installed.
 */
fun requiresBrowserSelection(context: Context): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
    val resolved = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        ?: return false
    // Without a default, the platform's resolver activity (package "android") answers.
    return resolved.activityInfo?.packageName == "android"
}
