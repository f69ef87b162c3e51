/*
 * Gives a tag from T's compile-time simple class name and logs a value's toString at debug level.
 */
@file:JvmName("Logs")

package com.meetme.util.android

import android.util.Log

inline fun <reified T> T.TAG() = (T::class.java.simpleName)

fun logd(tag: String,message: Any?) {
    Log.d(tag, message.toString())
}
