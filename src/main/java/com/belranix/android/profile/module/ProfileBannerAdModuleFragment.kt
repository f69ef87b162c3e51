/*
 * Hosts a TmgAdMediatorView whose visibility and activation follow the view model's showAd stream.
 * The view model is injected in onAttach and subscribed to in onViewCreated.
 */
package com.belranix.android.profile.module

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.belranix.android.di.activity.fragment.BelranixFragmentComponentFactory
import com.belranix.android.fragments.BelranixFragment
import com.flurv.android.R
import com.lantabex.ads.mediator.TmgAdMediatorView

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

/**
 * The banner ad among a profile's modules: the ad view runs while ads may run for the user, and
 * the module is hidden otherwise.
 */
class ProfileBannerAdModuleFragment : BelranixFragment() {

    @Inject
    lateinit var viewModel: ProfileAdModuleViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that viewModel is set before onViewCreated reads it.
        BelranixFragmentComponentFactory(this).fragmentComponent.profileAdComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.profile_banner_ad_module, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the layout lacks the ad view.
        val adView = ViewCompat.requireViewById<TmgAdMediatorView>(view, R.id.profile_banner_ad)
        // The placement is set before the first activate call.
        adView.placementName = PLACEMENT
        // The subscription joins the fragment's disposables. A stream error hides the module.
        disposables.add(viewModel.showAd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show ->
                view.visibility = if (show) View.VISIBLE else View.GONE
                // showAd drops repeated values, so activate and deactivate run only when the state
                // flips.
                if (show) adView.activate() else adView.deactivate()
            }, { view.visibility = View.GONE }))
    }

    private companion object {
        /**
         * This is the placement name given to the ad view.
         */
        const val PLACEMENT = "profile"
    }
}
