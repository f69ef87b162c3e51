package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.PluginsRegistry
import io.reactivex.Observable

/**
 * A mediator source that finds plugins of type [AdMediator] and emits them as a source of mediators
 */
internal class PluginMediatorSource(plugins: PluginsRegistry) : MediatorSource {

    /**
     * startWith emits the plugins present now, so subscribers get a list before any change. Equal
     * consecutive lists are dropped.
     */
    override val mediator: Observable<List<AdMediator>> = plugins.whenPluginsChanged()
            .map { it.ofType<AdMediator>() }
            .startWith(plugins.ofType<AdMediator>())
            .distinctUntilChanged()
            .distinctUntilChanged()
}
