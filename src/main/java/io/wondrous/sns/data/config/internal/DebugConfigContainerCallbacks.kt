/*
 * Logs configuration lookups through Android's Log under one tag, with the level rising with
 * severity: hits as verbose, misses as info, and unexpected values as warnings that show both the
 * actual and the reconciled value.
 */
package io.wondrous.sns.data.config.internal

import android.util.Log
import io.wondrous.sns.data.config.ConfigContainer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DebugConfigContainerCallbacks
@Inject constructor() : ConfigContainer.Callbacks {

    override fun onHit(name: String, value: Any?) {
        Log.v(TAG, "Config hit: $name => $value")
    }

    override fun onMiss(name: String, defValue: Any?) {
        Log.i(TAG, "Config miss: $name, default => $defValue")
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        Log.w(TAG, "Exception for $name: $comment (actual=$actualValue, reconciled=$reconciledValue)")
    }

    companion object {
        private const val TAG = "ConfigContainer"
    }
}
