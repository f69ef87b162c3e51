package io.wondrous.sns.challenges

import android.content.Context
import android.content.SharedPreferences

import unnamed.fd8

internal object Module {

    /**
     * Every binding here that needs SharedPreferences gets the instance fd8.f returns.
     */
    fun providesSharedPreferences(context: Context): SharedPreferences = fd8.f(context)
}
