/*
 * Contract for a consent prompt that reports opening and closing to an optional listener.
 */
package com.lantabex.ads.privacy

interface AdsConsentPresenter {

    interface Listener {
        fun onOpened()
        fun onClosed(consentReceived: Boolean)
    }

    fun open(listener: Listener? = null)

    fun hasSeenPrompt(): Boolean
}
