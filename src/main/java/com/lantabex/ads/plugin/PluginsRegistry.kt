package com.lantabex.ads.plugin

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.Subject

/**
 * This class gives access to registered plugins during runtime
 */
open class PluginsRegistry protected constructor() {
    /**
     * A set, so mounting the same plugin twice is a no-op; copy-on-write lets plugins() take a
     * snapshot while another thread mounts or unmounts.
     */
    private val adPlugins = CopyOnWriteArraySet<AdPlugin>()

    /**
     * Replays nothing to late subscribers, so observableOfType() adds the current plugins with
     * startWith. Changes within 50 ms are throttled to the first and the last.
     */
    private val pluginsChangedSubject: Subject<Unit> = PublishSubject.create()

    /**
     * Allows to observe when new plugin is registered or removed.
     */
    fun whenPluginsChanged(): Observable<PluginsRegistry> =
        pluginsChangedSubject
            .throttleLatest(50, TimeUnit.MILLISECONDS, true)
            .map { this }

    /**
     * Allows to observe plugins that implement specific interface.
     */
    inline fun <reified T: AdPlugin> observableOfType(): Observable<List<T>> =
        whenPluginsChanged()
            .map { it.plugins().filterIsInstance<T>() }
            .startWith(plugins().filterIsInstance<T>())
            .distinctUntilChanged()

    /**
     * Allows to access plugins that implement specific interface.
     */
    inline fun <reified T: AdPlugin> ofType() = plugins().filterIsInstance<T>()

    /**
     * Allows to access all available plugins
     */
    fun plugins(): Collection<AdPlugin> = adPlugins.toList()

    /**
     * Mounts plugin into the runtime
     * a plugin can be mounted only once
     */
    fun mountPlugin(adPlugin: AdPlugin) = adPlugins.add(adPlugin).also { added ->
        if (added) pluginsChangedSubject.onNext(Unit)
    }

    /**
     * Emits a change only if the plugin was actually mounted.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @VisibleForTesting
    fun unmountPlugin(adPlugin: AdPlugin) = adPlugins.remove(adPlugin).also { removed ->
        if (removed) pluginsChangedSubject.onNext(Unit)
    }

    /**
     * Allows to access one plugin that implements specific interface.
     * Use with caution
     * Returns null if there is no plugin or more than one
     */
    inline fun <reified T: AdPlugin> single(): T? = plugins().filterIsInstance<T>().singleOrNull()

    /**
     * Allows to access one plugin that implements specific interface.
     * Use with caution
     * It throws an error if there isn't exactly one
     */
    inline fun <reified T: AdPlugin> require(): T = plugins().filterIsInstance<T>().single()

    companion object {
        // Shared instance; plugins mounted here are visible to every caller of this registry.
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        val singleton = PluginsRegistry()
    }
}
