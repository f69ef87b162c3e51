/*
 * Supplies the dependencies of the progress-changed challenge toast fragment. It reads the
 * ProgressChangedData from the fragment's arguments and builds a theme. It also scopes two view
 * models to the fragment. Each view model comes from a ViewModelProvider whose saved-state factory
 * wraps an injected Provider. The fragment's arguments must be set before the data is requested.
 */
package io.wondrous.sns.challenges.realtime.toast.progress.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastViewModel
import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedViewModel
import io.wondrous.sns.challenges.realtime.toast.progress.data.ProgressChangedData
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Provider

import kotlin.jvm.JvmStatic

import sns.challenges.R

internal object ChallengesProgressChangedModule {

    /**
     * requireArguments throws if the fragment has no arguments, and the !! throws if the
     * "ARG_PROGRESS_CHANGED_DATA" entry is missing.
     */
    @JvmStatic
    fun providesProgressChangedData(fragment: Fragment): ProgressChangedData =
        fragment.requireArguments().getParcelable("ARG_PROGRESS_CHANGED_DATA")!!

    /**
     * The fragment's ViewModelStore keeps the instance, so the injected provider is called only
     * when no view model of this class is stored yet.
     */
    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        provider: Provider<ChallengesProgressChangedViewModel>
    ): ChallengesProgressChangedViewModel =
        ViewModelProvider(fragment, SavedStateTypedViewModelFactory(provider, fragment))
            .get(ChallengesProgressChangedViewModel::class.java)

    /**
     * Nothing here caches the theme, so it is rebuilt on every call.
     */
    @JvmStatic
    fun providesSnsTheme(): SnsTheme =
        Utils.getCompositeChallengesTheme(
            R.attr.snsChallengesProgressChangedTheme,
            R.style.Sns_Challenges_ProgressChanged_ThemeOverlay
        )

    /**
     * Stored under its own class key, so it lives beside the progress view model in the same
     * fragment's store.
     */
    @ViewModel
    @JvmStatic
    fun providesBaseViewModel(
        fragment: Fragment,
        provider: Provider<ChallengesBaseToastViewModel>
    ): ChallengesBaseToastViewModel =
        ViewModelProvider(fragment, SavedStateTypedViewModelFactory(provider, fragment))
            .get(ChallengesBaseToastViewModel::class.java)
}
