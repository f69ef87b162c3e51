/*
 * Supplies the Dagger wiring for ViewerFirstGiftDialog. The module reads an avatar URL and a
 * gender from the fragment's arguments and exposes them under named qualifiers. It also supplies
 * two view models: one owned by the fragment, and an onboarding view model owned by the hosting
 * activity.
 */
package io.wondrous.sns.liveonboarding.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Module
import dagger.Provides

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel

import javax.inject.Named

interface ViewerFirstGift {

    @dagger.Subcomponent(
        modules = [ViewerFirstGiftModule::class]
    )
    interface Component {

        fun inject(viewerFirstGiftDialog: ViewerFirstGiftDialog)
    }

    @Module
    object ViewerFirstGiftModule {

        /**
         * Yields null when the bundle has no ARG_AVATAR_URL entry, but requireArguments throws if
         * the fragment has no arguments at all.
         */
        @Named("viewer-first-gift-avatar-url")
        @JvmStatic
        @Provides
        fun providesAvatarUrl(fragment: Fragment): String? =
            fragment.requireArguments().getString("ARG_AVATAR_URL")

        /**
         * The cast targets a non-null type, so a missing ARG_GENDER entry makes injection throw
         * instead of yielding null.
         */
        @Named("viewer-first-gift-gender")
        @JvmStatic
        @Provides
        fun providesGender(fragment: Fragment): Gender =
            fragment.requireArguments().getSerializable("ARG_GENDER") as Gender

        @JvmStatic
        @ViewModel
        @Provides
        fun providesViewerFirstGiftViewModel(
            fragment: Fragment, factory: ViewModelFactory<ViewerFirstGiftViewModel>
        ): ViewerFirstGiftViewModel = ViewModelProvider(fragment, factory).get(ViewerFirstGiftViewModel::class.java)

        /**
         * Keyed to the activity rather than the fragment, so every fragment in that activity that
         * requests it shares one instance.
         */
        @JvmStatic
        @ViewModel
        @Provides
        fun providesLiveOnboardingViewModel(
            fragment: Fragment, factory: ViewModelFactory<LiveOnboardingViewModel>
        ): LiveOnboardingViewModel =
            ViewModelProvider(fragment.requireActivity(), factory).get(LiveOnboardingViewModel::class.java)
    }
}
