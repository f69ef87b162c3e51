/*
 * Supplies the Dagger bindings for the challenges list screen: the screen source string, the
 * ChallengeGroup and the UserInfo read from the fragment's arguments, a theme from the list theme
 * attribute with a fallback overlay, and two view models. Each argument lookup throws if the
 * fragment has no arguments or the value is absent.
 */
package io.wondrous.sns.challenges.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import javax.inject.Provider
import kotlin.jvm.JvmStatic
import sns.challenges.R
import unnamed.ViewModelFactory

/**
 * Challenges Module.
 */
@Module
internal object ChallengesModule {

    private const val ARG_USER_INFO = "arg_user_info"

    /**
     * Which screen the challenges catalog was opened from.
     */
    @JvmStatic
    @Provides
    @Named("challenges_catalog_screen_source")
    fun providesScreenSource(fragment: Fragment): String {
        return fragment.requireArguments().getString("arg_challenges_catalog_screen_source")!!
    }

    @JvmStatic
    @Provides
    fun providesChallengeGroup(fragment: Fragment): ChallengeGroup {
        // The stored value must be a ChallengeGroup, or the cast throws ClassCastException.
        return fragment.requireArguments().getSerializable("arg_challenge_group")!! as ChallengeGroup
    }

    @JvmStatic
    @Provides
    fun providesSnsTheme(): SnsTheme {
        return Utils.getCompositeChallengesTheme(R.attr.snsChallengesListTheme, R.style.Sns_Challenges_List_ThemeOverlay)
    }

    @ViewModel
    @JvmStatic
    @Provides
    fun providesViewModel(fragment: Fragment, provider: Provider<ChallengesViewModel>): ChallengesViewModel {
        // The saved-state factory is only used when the fragment has no ChallengesViewModel yet;
        // otherwise ViewModelProvider returns the existing one.
        return ViewModelProvider(fragment, SavedStateTypedViewModelFactory(provider, fragment)).get(ChallengesViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    @Provides
    fun providesOnboardingViewModel(fragment: Fragment, factory: ViewModelFactory): ChallengesOnboardingViewModel {
        // Activity-scoped, so it matches the onboarding view model the bottom sheet module obtains
        // in the same activity.
        return ViewModelProvider(fragment.requireActivity(), factory).get(ChallengesOnboardingViewModel::class.java)
    }

    @JvmStatic
    @Provides
    fun providesUserInfo(fragment: Fragment): UserInfo {
        return fragment.requireArguments().getParcelable(ARG_USER_INFO)!!
    }
}
