/*
 * Supplies ChallengesOverlayServiceViewModel through the given factory. Because ViewModelProvider
 * is scoped to the fragment, the fragment gets the same instance on each call until its
 * ViewModelStore is cleared.
 */
package io.wondrous.sns.challenges.realtime.overlayservice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

internal object ChallengesOverlayModule {
    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): ChallengesOverlayServiceViewModel =
        ViewModelProvider(fragment, factory)[ChallengesOverlayServiceViewModel::class.java]
}
