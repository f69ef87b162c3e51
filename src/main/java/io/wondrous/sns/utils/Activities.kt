/*
 * Starts an activity with an explicit intent, taking its class either as a reified type parameter
 * or as a Class argument.
 */
@file:JvmName("Activities")

package io.wondrous.sns.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

fun Context.startActivity(klass: Class<out Activity>) {
    startActivity(Intent(this, klass))
}
