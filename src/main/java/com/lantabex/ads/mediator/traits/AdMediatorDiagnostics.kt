package com.lantabex.ads.mediator.traits

import android.annotation.SuppressLint
import android.util.Log

import androidx.annotation.RestrictTo

import com.lantabex.ads.plugin.PluginsRegistry

import java.util.NoSuchElementException
import java.util.TooManyListenersException

/**
 * Opens the diagnostics built into the AdMediator.
 *
 * @throws NoSuchElementException if no AdMediator provides diagnostics.
 * @throws TooManyListenersException if more that a single AdMediator is valid.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@SuppressLint("SyntheticAccessor")
@Throws(NoSuchElementException::class, TooManyListenersException::class)
fun PluginsRegistry.openDiagnostics() {
    val providers = plugins().filterIsInstance<AdMediatorDiagnostics>()
    // Exactly one provider must be registered. Zero and several are both errors, rather than
    // picking one.
    when (providers.size) {
        0 -> throw NoSuchElementException("No diagnostic providers. Select an AdMediator.")
        1 -> providers.single().openDiagnostics()
        else -> {
            // Only class names are logged, so logcat shows which plugins clash before the
            // exception is thrown.
            val providerList = providers.map { it::class.java.simpleName }
            Log.w("com.lantabex.ads", "[Diagnostics] Too many diagnostic plugins: $providerList")

            throw TooManyListenersException("Too many diagnostic providers (${providers.size})! See logcat.")
        }
    }
}

/**
 * A mediator plugin that can open its SDK's diagnostics screen (for example a mediation debugger).
 */
interface AdMediatorDiagnostics : com.lantabex.ads.plugin.AdPlugin {
    fun openDiagnostics()
}
