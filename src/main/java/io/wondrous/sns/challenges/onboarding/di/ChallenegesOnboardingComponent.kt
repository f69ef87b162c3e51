/*
 * Declares injection for the challenges onboarding dialog, supplying its view model and a
 * composite onboarding theme. The view model is taken from the host activity's ViewModelProvider,
 * so this dialog and the list and bottom sheet providers, which also use the activity, share one
 * instance per activity.
 */
package io.wondrous.sns.challenges.onboarding.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingDialogFragment
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
internal interface ChallenegesOnboardingComponent {

    fun inject(challengesOnboardingDialogFragment: ChallengesOnboardingDialogFragment)

    object Module {

        @ViewModel
        @JvmStatic
        fun providesViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<ChallengesOnboardingViewModel>
        ): ChallengesOnboardingViewModel {
            // requireActivity throws if the fragment is not attached, so this can only run after
            // attachment.
            return ViewModelProvider(
                fragment.requireActivity(), factory
            ).get(ChallengesOnboardingViewModel::class.java)
        }

        @JvmStatic
        fun providesSnsTheme(): SnsTheme = Utils.getCompositeChallengesTheme(
            R.attr.snsChallengesOnboardingTheme,
            R.style.Sns_Challenges_Onboarding_ThemeOverlay_Vpaas
        )
    }
}
