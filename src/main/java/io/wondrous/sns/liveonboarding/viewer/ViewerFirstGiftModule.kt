/*
 * Provides the dependencies for the first-gift dialog's injection component: two named values read
 * from the dialog's arguments, and two view models built with the shared ViewModelFactory.
 * LiveOnboardingViewModel is scoped to the host activity, so other fragments in that activity get
 * the same instance. ViewerFirstGiftViewModel is scoped to the dialog fragment itself.
 */
package io.wondrous.sns.liveonboarding.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel

import javax.inject.Named

import unnamed.ViewModelFactory

@Module
internal object ViewerFirstGiftModule {

    @Provides
    @JvmStatic
    @Named("viewer-first-gift-avatar-url")
    fun providesAvatarUrl(baseFragment: Fragment): String? {
        // requireArguments throws if the fragment has no arguments; newInstance sets them.
        return baseFragment.requireArguments().getString(ViewerFirstGiftDialog.ARG_AVATAR_URL)
    }

    @Provides
    @JvmStatic
    @Named("viewer-first-gift-gender")
    fun providesGender(baseFragment: Fragment): Gender {
        // The unchecked cast relies on newInstance always storing a non-null Gender; a missing
        // entry would make it throw.
        return baseFragment.requireArguments().getSerializable(ViewerFirstGiftDialog.ARG_GENDER) as Gender
    }

    @Provides
    @JvmStatic
    @ViewModel
    fun providesLiveOnboardingViewModel(baseFragment: Fragment, viewModelFactory: ViewModelFactory): LiveOnboardingViewModel {
        return ViewModelProvider(baseFragment.requireActivity(), viewModelFactory)
            .get(LiveOnboardingViewModel::class.java)
    }

    @Provides
    @JvmStatic
    @ViewModel
    fun providesViewerFirstGiftViewModel(baseFragment: Fragment, viewModelFactory: ViewModelFactory): ViewerFirstGiftViewModel {
        return ViewModelProvider(baseFragment, viewModelFactory)
            .get(ViewerFirstGiftViewModel::class.java)
    }
}
