/*
 * Decides once whether the generic live preview should be shown, combining the remote live config
 * with the current Wi-Fi state. The primary constructor takes a Context supplier, and the
 * secondary constructors adapt a Fragment, a Context or a ContextAware to that supplier.
 * Construction first injects the config repository and then builds the Observable from it. The
 * result emits only the first config value; it is computed on the io scheduler and delivered on
 * the main thread.
 */
package io.wondrous.sns.livepreview.common

import android.content.Context
import androidx.activity.contextaware.ContextAware
import androidx.fragment.app.Fragment
import com.meetme.util.kt.Delegates
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.livepreview.di.LivePreviewComponent
import javax.inject.Inject
import javax.inject.Provider
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.WifiUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LivePreviewConfigProvider(contextProvider: Provider<Context>) {

    // Generic live preview enabled if not disabled by config and if Wifi elected or ignored
    internal val isGenericLivePreviewEnabled : Observable<Boolean>

    @Inject
    internal lateinit var configRepository: ConfigRepository

    /**
     * The injector asks LivePreviewComponent for a provider component, using this object and a
     * Context fetched from contextProvider at that moment, and injects the fields of the instance
     * it is given.
     */
    private var injector: SnsInjector<LivePreviewConfigProvider> by Delegates.settableLazy {
        SnsInjector<LivePreviewConfigProvider> {
            LivePreviewComponent.requireProviderComponent(this, contextProvider.get())
                .previewProviderComponent()
                .inject(it)
        }
    }

    init {
        // Must run before the Observable is built: configRepository is lateinit, and reading it
        // first would throw UninitializedPropertyAccessException.
        injector.inject(this)

        isGenericLivePreviewEnabled = configRepository.liveConfig
            .map {
                // Example: enabled true and onlyShowOnWifi true while on mobile data gives false;
                // with onlyShowOnWifi false it gives true whatever the network, and enabled false
                // always gives false.
                it.livePreviewConfig.genericLivePreview.let { livePreviewConfig ->
                    livePreviewConfig.enabled && (!livePreviewConfig.onlyShowOnWifi || WifiUtils.isWifiConnected(contextProvider.get()))
                }
            }
            // Only need to take initial value of config settings.  Prevents live preview from being toggled
            // when config value updates
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * requireContext is called each time the supplier is used, not at construction, so it throws
     * if the fragment is detached by then.
     */
    constructor(fragment: Fragment): this(contextProvider = { fragment.requireContext() })
    constructor(context: Context): this(contextProvider = { context })
    /**
     * The !! throws if the ContextAware has no context available when the supplier is used.
     */
    constructor(context: ContextAware): this(contextProvider = { context.peekAvailableContext()!! })
}
