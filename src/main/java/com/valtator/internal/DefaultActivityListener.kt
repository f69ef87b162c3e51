/*
 * Starts activity tracking for Nimbus. If the given context is an activity, it is recorded weakly
 * as the current one. The Nimbus instance is then registered for the application's activity
 * lifecycle callbacks.
 */
package com.valtator.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import com.valtator.Nimbus
import java.lang.ref.WeakReference

fun Nimbus.initActivityTracker(context: Context) {
    if (context is Activity) {
        Nimbus.currentActivity = WeakReference(context)
    }

    val app = context.applicationContext as Application
    app.registerActivityLifecycleCallbacks(this)
}
