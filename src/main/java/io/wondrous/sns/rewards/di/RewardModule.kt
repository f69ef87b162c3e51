/*
 * Dagger module for the rewards menu. It binds the concrete reward item factory to its interface,
 * builds RewardsMenuViewModel in the fragment's ViewModelStore from the Fragment supplied by the
 * including graph, and provides the menu's theme.
 */
package io.wondrous.sns.rewards.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.wondrous.sns.R
import io.wondrous.sns.rewards.DefaultRewardItemFactory
import io.wondrous.sns.rewards.RewardsMenuViewModel
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic

@Module
abstract class RewardModule {
    @Binds
    abstract fun bindsRewardItemFactory(factory: DefaultRewardItemFactory): RewardItem.Factory

    @Module
    companion object {
        @ViewModel
        @Provides
        @JvmStatic
        fun providesMenuViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<RewardsMenuViewModel>
        ): RewardsMenuViewModel = ViewModelProvider(
            fragment, factory).get(RewardsMenuViewModel::class.java
        )

        /**
         * Builds the theme from one attribute and one style resource; how the two combine is up to
         * SnsFeatureTheme.
         */
        @Provides
        @JvmStatic
        fun providesSnsTheme(): SnsTheme =
            SnsFeatureTheme(R.attr.snsRewardsMenuTheme, R.style.Sns_RewardsMenu)
    }
}
