/*
 * Loads one AppLovin native ad per subscription and emits TmgAdResponse values. Observable.using
 * builds the loader and its CompositeNativeListener, NativeListenerObservable runs the load
 * through them, and the cleanup step releases both when the stream ends or is disposed.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import io.reactivex.Observable

internal object ApplovinNativeAdObservable {

    /**
     * Creates a AppLovin ad loader together with the composite listener
     * that dispatches its callbacks.
     */
    private fun createApplovinNativeAdLoader(
        adUnitId: String,
        instance: AppLovinSdk,
        context: Context
    ): Pair<MaxNativeAdLoader, CompositeNativeListener> {
        val loader = MaxNativeAdLoader(adUnitId, instance, context)
        return loader to CompositeNativeListener()
    }

    /**
     * Loads a native ad for the [request]; the loader is released
     * when the returned observable is disposed.
     */
    fun create(
        config: ApplovinMediatorConfig,
        instance: AppLovinSdk,
        request: TmgAdRequest
    ): Observable<TmgAdResponse> {
        return Observable.using<TmgAdResponse, Pair<MaxNativeAdLoader, CompositeNativeListener>>(
            {
                // The ad unit id and UI context are resolved at each subscription, not when create
                // is called.
                val adUnitId = config.forRequest(request)
                val context = TmgAds.uiContext()
                createApplovinNativeAdLoader(
                    adUnitId,
                    instance,
                    context
                )
            },
            { (adLoader, listeners) ->
                NativeListenerObservable.create(request, adLoader, listeners)
                    .switchMap {
                        // A response is emitted only once its events stream completes, with the
                        // events themselves discarded. Errors from events propagate, and a newer
                        // upstream item switches away from the previous one.
                        it.events
                            .ignoreElements()
                            .andThen(Observable.just(it))
                    }
            },
            { (adLoader, listeners) ->
                adLoader.setNativeAdListener(null)
                adLoader.setRevenueListener(null)
                adLoader.destroy()
                listeners.clear()
            }
        )
    }
}
