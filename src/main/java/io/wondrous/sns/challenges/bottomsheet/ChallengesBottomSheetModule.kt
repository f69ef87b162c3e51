/*
 * Supplies the Dagger bindings for the challenges bottom sheet: a theme built from the
 * bottom-sheet theme attribute and a fallback overlay style, two view models made through the
 * injected factory, and the UserInfo read from the fragment's arguments.
 */
package io.wondrous.sns.challenges.bottomsheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic
import sns.challenges.R
import unnamed.ViewModelFactory

/**
 * Challenges Bottom sheet Module.
 */
@Module
internal object ChallengesBottomSheetModule {

    private const val ARG_USER_INFO = "arg_user_info"

    @JvmStatic
    @Provides
    fun providesSnsTheme(): SnsTheme {
        return Utils.getCompositeChallengesTheme(R.attr.snsChallengesBottomSheetTheme, R.style.Sns_Challenges_BottomSheet_ThemeOverlay_Vpaas)
    }

    @ViewModel
    @JvmStatic
    @Provides
    fun providesUserViewModel(fragment: Fragment, factory: ViewModelFactory): ChallengesUserViewModel {
        // Scoped to the fragment, so the instance survives configuration changes but is not shared
        // with other fragments.
        return ViewModelProvider(fragment, factory).get(ChallengesUserViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    @Provides
    fun providesOnboardingViewModel(fragment: Fragment, factory: ViewModelFactory): ChallengesOnboardingViewModel {
        // Scoped to the host activity, so fragments of that activity which obtain it this way
        // share one instance.
        return ViewModelProvider(fragment.requireActivity(), factory).get(ChallengesOnboardingViewModel::class.java)
    }

    @JvmStatic
    @Provides
    fun providesUserInfo(fragment: Fragment): UserInfo {
        // Throws if the fragment has no arguments or the bundle holds no UserInfo under this key.
        return fragment.requireArguments().getParcelable(ARG_USER_INFO)!!
    }
}
