/*
 * Wires the followers list fragment. It supplies a feature theme for the list and a
 * StartBroadcastViewModel from the host activity's store. Other fragments in the same activity
 * that request this class through the activity provider get the same instance.
 */
package io.wondrous.sns.followers.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.core.R
import io.wondrous.sns.followers.FollowersFragment
import io.wondrous.sns.theme.SnsTheme

import sns.experimental.SnsInternal
import sns.theme.vpaas.SnsFeatureThemeBuilder

interface Followers {

    interface Component {

        fun inject(fragment: FollowersFragment)
    }

    @dagger.Module
    object Module {

        /**
         * Builds the theme in three steps: it starts from the followers-list attribute, then sets
         * the default overlay, then sets the Vpaas overlay.
         */
        @SnsInternal
        @JvmStatic
        fun providesSnsTheme(): SnsTheme {
            return SnsFeatureThemeBuilder.from(R.attr.snsFollowersListTheme)
                .defaultThemeOverlay(R.style.Sns_MultiStateView_Followers)
                .vpaasThemeOverlay(R.style.Sns_MultiStateView_Followers_Vpaas)
                .build()
        }

        /**
         * Scoped to the activity, not the fragment, so this view model outlives the fragment and
         * can be shared with sibling screens. requireActivity throws if the fragment is detached.
         */
        @JvmStatic
        @ViewModel
        fun providesStartBroadcastViewModel(fragment: Fragment, factory: ViewModelFactory<StartBroadcastViewModel>) =
                ViewModelProvider(fragment.requireActivity(), factory)[StartBroadcastViewModel::class.java]

    }
}
