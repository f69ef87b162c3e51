/*
 * Plugin contract: initialize asynchronously, stream ad responses for each request, then tear down
 * through destroy.
 */
package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.utils.Describable
import io.reactivex.Completable
import io.reactivex.Observable

interface AdMediator : AdPlugin, Describable {

    fun initialize(): Completable
    fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse>
    fun destroy()
}
