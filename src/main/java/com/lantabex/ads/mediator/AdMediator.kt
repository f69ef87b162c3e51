package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.utils.Describable
import unnamed.ou8

/**
 * Being an AdPlugin lets a PluginsRegistry find the mediator through plugins().
 */
interface AdMediator : AdPlugin, Describable {

    fun requestAd(request: TmgAdRequest): ou8<out TmgAdResponse>
    fun destroy()
}
