/*
 * Gates an ad mediator on a privacy statute. While isStatuteActive reports true, initialization
 * completes without touching the delegate and ad requests fail with AdPlacementDisabledError.
 * Otherwise both calls pass through to the delegate. The status is read again on each call, and
 * destroy always forwards.
 */
package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.TmgPrivacyStatuteAwareness
import com.lantabex.ads.utils.describeNext
import io.reactivex.Completable
import io.reactivex.Observable

class PrivacyAwareMediator(
    internal val delegate: AdMediator,
    private val privacyAwareness: TmgPrivacyStatuteAwareness,
) : AdMediator {

    /**
     * Builds the awareness from the plugin registry instead of taking a ready instance.
     */
    constructor(
        delegate: AdMediator,
        plugins: PluginsRegistry,
    ) : this(
        delegate = delegate,
        privacyAwareness = TmgPrivacyStatuteAwareness(plugins),
    )

    override fun describe(): String {
        return "PrivacyAwareMediator($privacyAwareness)${describeNext(delegate)}"
    }

    override fun initialize(): Completable {
        return privacyAwareness.isStatuteActive.flatMapCompletable { active ->
            if (active) Completable.complete() else delegate.initialize()
        }
    }

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        return privacyAwareness.isStatuteActive.flatMapObservable { active ->
            if (active) Observable.error(AdPlacementDisabledError(request.adType, request.placementName))
            else delegate.requestAd(request)
        }
    }

    override fun destroy() {
        delegate.destroy()
    }
}
