/*
 * Supplies the challenge-completed toast's dependencies: fragment-scoped view models for the
 * shared toast behaviour and for the completed toast, a composite theme built from a theme
 * attribute plus an overlay style, and the challenge id read from the fragment's arguments.
 */
package io.wondrous.sns.challenges.realtime.toast.completed.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastViewModel
import io.wondrous.sns.challenges.realtime.toast.completed.ChallengeCompletedToastViewModel
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named
import javax.inject.Provider

import kotlin.jvm.JvmStatic

import sns.challenges.R

internal object ChallengeCompletedModule {

    @ViewModel
    @JvmStatic
    fun providesBaseViewModel(fragment: Fragment, provider: Provider<ChallengesBaseToastViewModel>): ChallengesBaseToastViewModel {
        // ViewModelProvider is keyed on the fragment, so repeated injections during the fragment's
        // lifetime get the same instance, and the Provider is only used when the fragment's store
        // holds none of that class.
        return ViewModelProvider(fragment, SavedStateTypedViewModelFactory(provider, fragment))
            .get(ChallengesBaseToastViewModel::class.java)
    }

    @JvmStatic
    fun providesSnsTheme(): SnsTheme {
        return Utils.getCompositeChallengesTheme(
            R.attr.snsChallengesChallengeCompletedTheme,
            R.style.Sns_Challenges_ChallengeCompleted_ThemeOverlay
        )
    }

    /**
     * Reads the ARG_CHALLENGE_ID string argument; the !! throws if the arguments lack that key,
     * and requireArguments throws if the fragment has no arguments at all.
     */
    @Named("completed-challenge-id")
    @JvmStatic
    fun providesChallengeName(fragment: Fragment): String = fragment.requireArguments().getString("ARG_CHALLENGE_ID")!!

    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, provider: Provider<ChallengeCompletedToastViewModel>): ChallengeCompletedToastViewModel {
        return ViewModelProvider(fragment, SavedStateTypedViewModelFactory(provider, fragment))
            .get(ChallengeCompletedToastViewModel::class.java)
    }
}
