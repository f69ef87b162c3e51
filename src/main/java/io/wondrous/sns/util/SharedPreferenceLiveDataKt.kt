/*
 * Extension that builds a Boolean SharedPreferenceLiveData for the given key and default.
 */
package io.wondrous.sns.util

import android.content.SharedPreferences

fun SharedPreferences.booleanLiveData(key: String, defValue: Boolean): SharedPreferenceLiveData<Boolean> {
    return SharedPreferenceBooleanLiveData(this, key, defValue)
}
