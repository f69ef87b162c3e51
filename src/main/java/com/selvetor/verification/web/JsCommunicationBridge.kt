/*
 * Hands each raw string that page JavaScript passes to handleEvent, unchanged, to the callback
 * given at construction.
 */
package com.selvetor.verification.web

import android.webkit.JavascriptInterface

class JsCommunicationBridge(
    private val callback: VerificationWebJsBridgeCallback)
{

    /**
     * WebView calls annotated methods on its own bridge thread, not the main thread, so onMessage
     * runs on that thread.
     */
    @JavascriptInterface
    fun handleEvent(message: String) {
        callback.onMessage(message)
    }

    companion object {
        private const val TAG = "JsCommunicationBridge"
    }
}
