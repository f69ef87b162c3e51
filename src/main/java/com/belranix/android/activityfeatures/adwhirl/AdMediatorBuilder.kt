package com.belranix.android.activityfeatures.adwhirl

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.lantabex.ads.config.api.NewTmgAdsConfigRepository
import com.lantabex.ads.data.vendorLocationProvider
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdMediatorView
import com.lantabex.ads.mediator.applovin.ApplovinMediator
import com.lantabex.ads.mediator.nimbus.NimbusMediator
import com.lantabex.ads.mediator.withPlacements
import com.lantabex.ads.mediator.withPrivacy
import com.lantabex.ads.mediator.withSpecialPlacements
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import com.lantabex.ads.privacy.dataUsage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

/**
 * Builds the app's ad mediator (see [build]), and puts a banner ad of a placement into a screen:
 * the ad view is added to the container and runs while ads may run for the user and the screen is
 * started; otherwise the container is hidden.
 */
class AdMediatorBuilder @Inject constructor(
    private val adLifecycle: AdLifecycleUseCase,
    private val configRepository: NewTmgAdsConfigRepository,
    private val plugins: PluginsRegistry,
    private val usPrivacyStorage: IabUsPrivacyStorage
) {

    /**
     * The mediator the app installs at start, built on the ads config: AppLovin MAX serves the
     * placements and Nimbus the config's special placements (both, the better price winning, where
     * the config compares prices); only placements the config enables are asked, and none while a
     * privacy statute (GDPR, a CCPA opt-out) applies to the user.
     */
    fun build(): AdMediator =
        withSpecialPlacements(
            ApplovinMediator(configRepository, plugins.dataUsage, plugins),
            NimbusMediator(configRepository, plugins.dataUsage, plugins.vendorLocationProvider, usPrivacyStorage),
            configRepository
        ).withPlacements(configRepository).withPrivacy(plugins)

    fun build(context: Context, placementName: String): TmgAdMediatorView =
        TmgAdMediatorView(context).apply {
            this.placementName = placementName
            useManualActivations()
        }

    fun attach(container: ViewGroup, placementName: String, owner: LifecycleOwner): TmgAdMediatorView {
        val adView = build(container.context, placementName)
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.GONE
        var allowed: Disposable? = null
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> allowed = adLifecycle.onLifecycle
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ show ->
                        container.visibility = if (show) View.VISIBLE else View.GONE
                        if (show) adView.activate() else adView.deactivate()
                    }, { container.visibility = View.GONE })
                Lifecycle.Event.ON_STOP -> {
                    allowed?.dispose()
                    adView.deactivate()
                }
                else -> Unit
            }
        })
        return adView
    }
}
