package com.selvetor.verification.web

/**
 * Receives the raw messages (JSON) that the verification web page posts through
 * [JsCommunicationBridge]; called off the main thread.
 */
interface VerificationWebJsBridgeCallback {
    fun onMessage(message: String)
}
