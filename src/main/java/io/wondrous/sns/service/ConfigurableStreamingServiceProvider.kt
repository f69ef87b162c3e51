/*
 * Wraps an Agora streaming provider so that binding waits for a region set built from the video
 * config. The regions are packed as bits into the delegate's intent before the delegate binds.
 * Start and stop pass straight through, while unbind also disposes the pending region
 * subscription.
 */
package io.wondrous.sns.service

import com.meetme.broadcast.util.Region
import io.wondrous.sns.broadcast.service.AgoraStreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver
import io.wondrous.sns.data.ConfigRepository
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ConfigurableStreamingServiceProvider(
    configProvider: Provider<ConfigRepository>,
    private val delegate: AgoraStreamingServiceProvider,
) : StreamingServiceProvider {

    /**
     * Set by bind and cleared by unbind; while the regions are still loading, disposing it keeps
     * the delegate from ever being bound.
     */
    private var disposable: Disposable? = null

    // Falls back to every region except mainland China when the config fails or takes too long
    private val regions: Single<Array<Region>> by lazy {
        // An include list that is empty, or whose names Region.from all rejects, becomes GLOBAL.
        // For example, ["unknown"] gives GLOBAL minus the exclusions.
        configProvider.get().videoConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { config ->
                val include = config.includeRegions.mapNotNull(Region.Companion::from)
                    .takeIf { it.isNotEmpty() }
                    ?.toTypedArray()
                    ?: arrayOf(Region.GLOBAL)
                // Exclude names that Region.from does not recognise are dropped.
                val exclude = config.excludeRegions.mapNotNull(Region.Companion::from)
                    .toTypedArray()
                Region.excluding(include, *exclude)
            }
            .replay(1)
            .refCount()
            .timeout(3, TimeUnit.SECONDS)
            .onErrorResumeNext(Observable.empty())
            .first(Region.except(Region.CHINA_MAINLAND))
    }

    override fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider = apply {
        // bind returns at once, and the delegate is bound later, once the regions resolve or the
        // three-second fallback takes over.
        disposable = regions.subscribe { regions: Array<Region> ->
            delegate.intent.putExtra("agoraRegions", Region.toBits(regions))
            delegate.bind(receiver)
        }
    }

    override fun start(): StreamingServiceProvider = apply {
        delegate.start()
    }

    override fun stop(): StreamingServiceProvider = apply {
        delegate.stop()
    }

    override fun unbind(): StreamingServiceProvider = apply {
        delegate.unbind()
        // Disposing after delegate.unbind stops a still-pending region callback from binding the
        // delegate afterwards.
        disposable?.dispose()
        disposable = null
    }

    companion object {
        private const val TAG = "ConfigStreamingService"
    }
}
