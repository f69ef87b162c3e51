/*
 * Declares injection for the challenges list fragment and takes three values from its arguments: a
 * screen source string, user info and a challenge group. The main view model is scoped to the
 * fragment and built through a saved-state factory, while the onboarding view model is scoped to
 * the host activity and so is shared with other providers that use the activity as owner.
 */
package io.wondrous.sns.challenges.main.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.challenges.main.ChallengesFragment
import io.wondrous.sns.challenges.main.ChallengesViewModel
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named
import javax.inject.Provider

import kotlin.jvm.JvmStatic

import sns.core.R
internal interface ChallengesMainComponent {

    object Module {

        @Named("challenges_catalog_screen_source")
        @JvmStatic
        fun providesScreenSource(fragment: Fragment): String {
            // Throws if the arguments are missing or hold no string under this key; the @Named
            // qualifier keeps this string apart from other injected strings.
            return fragment.requireArguments().getString("arg_challenges_catalog_screen_source")!!
        }

        @ViewModel
        @JvmStatic
        fun providesViewModel(
            fragment: Fragment, provider: Provider<ChallengesViewModel>
        ): ChallengesViewModel {
            // Unlike the other view model providers, this takes a Provider instead of a
            // ViewModelFactory and wraps it with the fragment in a
            // SavedStateTypedViewModelFactory.
            return ViewModelProvider(
                fragment,
                SavedStateTypedViewModelFactory<ChallengesViewModel>(provider, fragment)
            ).get(ChallengesViewModel::class.java)
        }

        @ViewModel
        @JvmStatic
        fun providesOnboardingViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<ChallengesOnboardingViewModel>
        ): ChallengesOnboardingViewModel {
            return ViewModelProvider(
                fragment.requireActivity(),
                factory
            ).get(ChallengesOnboardingViewModel::class.java)
        }

        @JvmStatic
        fun providesSnsTheme(): SnsTheme = Utils.getCompositeChallengesTheme(
            R.attr.snsChallengesListTheme,
            R.style.Sns_Challenges_List_ThemeOverlay
        )

        @JvmStatic
        fun providesUserInfo(fragment: Fragment): UserInfo =
            fragment.requireArguments().getParcelable("arg_user_info")!!

        @JvmStatic
        fun providesChallengeGroup(fragment: Fragment): ChallengeGroup {
            // getSerializable returns a nullable value, so it is null-checked and then cast; a
            // missing entry or one of another type throws.
            return fragment.requireArguments()
                .getSerializable("arg_challenge_group")!! as ChallengeGroup
        }
    }

    fun inject(challengesFragment: ChallengesFragment)
}
