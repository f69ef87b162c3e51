package io.wondrous.sns

import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentUtils

interface BroadcastCallbackProvider {

    /**
     * Implementers of this interface should return the currently appropriate BroadcastCallback
     */
    fun getBroadcastCallback(): BroadcastCallback?
}

/**
 * Finds a BroadcastCallbackProvider for this fragment and returns its BroadcastCallback, or null if none is found.
 */
fun Fragment.findBroadcastCallbacks(): BroadcastCallback? {
    return FragmentUtils.findTargetOfType(this, BroadcastCallbackProvider::class.java)?.getBroadcastCallback()
}

fun Fragment.requireBroadcastCallbacks(): BroadcastCallback {
    // Throws NullPointerException when no provider is found or its callback is null.
    return findBroadcastCallbacks()!!
}
