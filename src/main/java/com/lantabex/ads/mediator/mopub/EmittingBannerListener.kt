/*
 * Bridges banner load callbacks into an emitter. A failure ends the stream with an error, and each
 * successful load emits a response that carries the view, the request and its extras.
 */
package com.lantabex.ads.mediator.mopub

import com.mopub.mobileads.DefaultBannerAdListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.TmgMopubView
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import io.reactivex.ObservableEmitter

class EmittingBannerListener(
    private val request: TmgAdRequest,
    private val emitter: ObservableEmitter<TmgAdViewResponse>
) : DefaultBannerAdListener() {
    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
        // tryOnError drops the error quietly if the stream is already disposed, rather than
        // reporting it as undeliverable.
        emitter.tryOnError(RuntimeException("banner failed, view=$banner, error=$errorCode"))
    }

    override fun onBannerLoaded(banner: MoPubView) {
        // With no subscriber left, the loaded view is destroyed instead of being emitted.
        if (emitter.isDisposed) {
            banner.destroy()
        } else {
            // For a TmgMopubView, the extras also get the adapter class name and refresh override
            // under tmg keys.
            val extras = if (banner is TmgMopubView) {
                banner.getLocalExtras().plus("tmg.mopub.bannerClass" to banner.bannerAdapterClassName)
                    .plus("tmg.refreshOverride" to banner.refreshOverrideMillis)
            } else {
                banner.getLocalExtras()
            }

            @Suppress("UNCHECKED_CAST")
            emitter.onNext(TmgAdViewResponse(banner, request, extras as Map<String, Any>))
        }
    }
}
