/*
 * Passes load events to another receiver but forwards at most one failure per load, clearing the
 * flag again at each load start.
 */
package com.mopub.mobileads

import java.util.concurrent.atomic.AtomicBoolean

internal class TimeoutAdStateReceiver(private val manager: AdStateReceiver) : AdStateReceiver {
    /** Flag to prevent ad callbacks if timed out */
    private var timedOut: AtomicBoolean = AtomicBoolean(false)

    override fun onLoadSuccess() {
        // Reads the flag without setting it, so a failure after a success is still forwarded.
        if (!timedOut.get()) {
            manager.onLoadSuccess()
        }
    }

    override fun onLoadFail(code: MoPubErrorCode) {
        if (!timedOut.getAndSet(true)) {
            manager.onLoadFail(code)
        }
    }

    override fun onLoadStart(serverExtras: Map<String, String>, id: String) {
        timedOut.getAndSet(false)
        manager.onLoadStart(serverExtras, id)
    }
}
