package com.lantabex.ads.privacy

/**
 * The presenter used while the app has set none: there is no consent prompt to open, so open()
 * reports at once that the prompt closed without consent, and the prompt is never seen.
 */
object NoOpAdsConsentPresenter : AdsConsentPresenter {
    override fun open(listener: AdsConsentPresenter.Listener?) {
        listener?.onClosed(false)
    }

    override fun hasSeenPrompt(): Boolean = false
}
