/*
 * Declares the injection component for the challenges bottom sheet dialog and the static providers
 * it draws on. The user view model is scoped to the fragment passed in, while the onboarding view
 * model is scoped to the host activity, so any provider using that activity as owner gets the same
 * instance. User info comes from the fragment's arguments, and the theme is a composite challenges
 * theme.
 */
package io.wondrous.sns.challenges.bottomsheet.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.challenges.bottomsheet.ChallengesUserViewModel
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
internal interface ChallengesBottomSheetComponent {

    fun inject(fragment: ChallengesBottomSheetDialogFragment)

    object Module {
        @ViewModel
        @JvmStatic
        fun providesUserViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<ChallengesUserViewModel>
        ): ChallengesUserViewModel {
            return ViewModelProvider(fragment, factory).get(ChallengesUserViewModel::class.java)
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
        fun providesUserInfo(fragment: Fragment): UserInfo {
            // requireArguments throws if no arguments were set, and the !! throws if the bundle
            // holds no UserInfo under this key, so the fragment must be created with one.
            return fragment.requireArguments().getParcelable<UserInfo>("arg_user_info")!!
        }

        @JvmStatic
        fun providesSnsTheme(): SnsTheme = Utils.getCompositeChallengesTheme(
            R.attr.snsChallengesBottomSheetTheme,
            R.style.Sns_Challenges_BottomSheet_ThemeOverlay_Vpaas
        )
    }
}
