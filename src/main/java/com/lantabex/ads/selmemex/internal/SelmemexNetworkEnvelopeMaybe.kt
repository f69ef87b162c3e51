/*
 * Asks the SDK for an envelope tied to a SHA-256 hash of the email, then emits the envelope paired
 * with the given networks, or fails with the SDK error.
 */
package com.lantabex.ads.selmemex.internal

import com.selmemex.ats.LRAtsManager
import com.selmemex.ats.model.LREmailIdentifier
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.selmemex.SelmemexAts
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.security.MessageDigest

internal class SelmemexNetworkEnvelopeMaybe(
    private val networks: List<SelmemexAts.Network>,
    private val email: String
) : ObservableOnSubscribe<Pair<List<SelmemexAts.Network>, String>> {

    private fun sha256(input: String): String {
        return hashString(input, "SHA-256")
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so a 32-byte SHA-256 digest gives a
     * 64-character string; the input is encoded as UTF-8.
     */
    private fun hashString(input: String, algorithm: String): String {
        return MessageDigest
            .getInstance(algorithm)
            .digest(input.toByteArray())
            .fold("", { str, it -> str + "%02x".format(it) })
    }

    override fun subscribe(emitter: ObservableEmitter<Pair<List<SelmemexAts.Network>, String>>) {
        LRAtsManager.getEnvelope(LREmailIdentifier(null, sha256(email), null)) { envelope, error ->
            AdsLogging.logd("SHA256: ${sha256(email)}\nEnvelope: $envelope\nError: $error", "SelmemexAts")
            // Only one onNext is sent and no onComplete follows; a null response or null envelope
            // string leads to onError.
            envelope?.envelope?.let {
                emitter.onNext(networks to it)
            } ?: emitter.onError(Throwable("Envelope error: $error"))
        }
    }
}
