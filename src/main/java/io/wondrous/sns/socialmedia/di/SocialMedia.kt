/*
 * Provides Dagger bindings for the social media list and input fragments. The named
 * SocialMediaInfo is read from the hosting activity's launch intent. Each screen's view model is
 * kept in its own fragment's ViewModelStore, so the two screens do not share an instance.
 */
package io.wondrous.sns.socialmedia.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.socialmedia.SocialMediaFragment
import io.wondrous.sns.socialmedia.SocialMediaInputFragment
import io.wondrous.sns.socialmedia.SocialMediaInputViewModel
import io.wondrous.sns.socialmedia.SocialMediaViewModel
import javax.inject.Named
import kotlin.jvm.JvmStatic

interface SocialMedia {

    interface Component {
        fun inject(fragment: SocialMediaFragment)
        fun inject(fragment: SocialMediaInputFragment)
    }

    @dagger.Module
    object Module {

        @Provides
        @Named("social-media-info")
        @JvmStatic
        fun providesSocialMediaName(
            fragment: Fragment
        ): SocialMediaInfo {
            // Requires the activity to be attached and launched with this extra; otherwise
            // requireActivity or !! throws during injection.
            return fragment.requireActivity().intent.getParcelableExtra("arg_media_info")!!
        }

        @ViewModel
        @Provides
        @JvmStatic
        fun providesSocialMediaViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<SocialMediaViewModel>
        ): SocialMediaViewModel {
            // Fragment scope keeps the instance across configuration changes of this fragment
            // only.
            return ViewModelProvider(fragment, factory).get(SocialMediaViewModel::class.java)
        }

        @ViewModel
        @Provides
        @JvmStatic
        fun providesSocialMediaInputViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<SocialMediaInputViewModel>
        ): SocialMediaInputViewModel {
            return ViewModelProvider(fragment, factory).get(SocialMediaInputViewModel::class.java)
        }
    }
}
