package io.wondrous.sns.challenges

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

internal object Module {

    /**
     * Every binding here that needs SharedPreferences gets the instance PreferenceManager.getDefaultSharedPreferences returns.
     */
    fun providesSharedPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
