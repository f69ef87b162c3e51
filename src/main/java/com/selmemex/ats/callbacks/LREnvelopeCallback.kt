package com.selmemex.ats.callbacks

import com.selmemex.ats.model.LREnvelope

/**
 * Receives the envelope requested for an identifier, or the error that kept it from being made.
 */
fun interface LREnvelopeCallback {
    fun invoke(envelope: LREnvelope?, error: Throwable?)
}
