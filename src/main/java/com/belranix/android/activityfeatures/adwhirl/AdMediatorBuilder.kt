package com.belranix.android.activityfeatures.adwhirl

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.lantabex.ads.mediator.TmgAdMediatorView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

/**
 * Puts a banner ad of a placement into a screen: the ad view is added to the container and runs
 * while ads may run for the user and the screen is started; otherwise the container is hidden.
 */
class AdMediatorBuilder @Inject constructor(
    private val adLifecycle: AdLifecycleUseCase
) {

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
