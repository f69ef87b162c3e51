/*
 * Adapts a javax.inject Provider into a ViewModelProvider.Factory that ignores the requested class
 * and returns whatever the provider supplies.
 */
@file:JvmName("ViewModelKt")

package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

fun <T : ViewModel> Provider<T>.toViewModelFactory() = object : ViewModelProvider.Factory {
    // The erased cast is unchecked, so a mismatched modelClass surfaces as a ClassCastException
    // only where the caller uses the result.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = this@toViewModelFactory.get() as T
}
