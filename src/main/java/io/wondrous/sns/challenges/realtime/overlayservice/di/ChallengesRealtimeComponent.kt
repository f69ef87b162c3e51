/*
 * Declares injection for the challenges overlay service fragment, whose view model comes from a
 * ViewModelFactory and is scoped to the fragment itself.
 */
package io.wondrous.sns.challenges.realtime.overlayservice.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesOverlayServiceFragment
import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesOverlayServiceViewModel

import kotlin.jvm.JvmStatic

internal interface ChallengesRealtimeComponent {

    fun inject(fragment: ChallengesOverlayServiceFragment)

    object Module {
        @JvmStatic
        @ViewModel
        fun providesViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<ChallengesOverlayServiceViewModel>
        ): ChallengesOverlayServiceViewModel {
            // With the fragment as owner, each fragment instance keeps its own view model across
            // configuration changes, unlike the activity-scoped onboarding model.
            return ViewModelProvider(
                fragment,
                factory
            ).get(ChallengesOverlayServiceViewModel::class.java)
        }
    }
}
