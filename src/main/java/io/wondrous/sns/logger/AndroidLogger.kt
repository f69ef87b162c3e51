/*
 * Writes to Android Log; with ifLoggable set, messages at levels not enabled for the tag are
 * dropped, and an error appends its stack trace.
 */
package io.wondrous.sns.logger

import android.util.Log

object AndroidLogger : LogFunction {
    override fun write(priority: Int, tag: String?, msg: String, err: Throwable?, ifLoggable: Boolean) {
        if (ifLoggable && !Log.isLoggable(tag, priority)) return
        Log.println(priority, tag, if (err != null) "$msg\n${Log.getStackTraceString(err)}" else msg)
    }
}
