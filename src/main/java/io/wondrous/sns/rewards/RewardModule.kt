/*
 * Dagger module that supplies the rewards menu's item factory, view model and theme.
 */
package io.wondrous.sns.rewards

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.rewards.R

import unnamed.ViewModelFactory

@Module
abstract class RewardModule {

    /**
     * Callers asking for RewardItem.Factory receive DefaultRewardItemFactory.
     */
    @Binds
    abstract fun bindsRewardItemFactory(factory: DefaultRewardItemFactory): RewardItem.Factory

    companion object {

        /**
         * The view model is scoped to the injected fragment and created by the given factory.
         * While that fragment's view model store lives, the same instance is returned each time.
         */
        @Provides
        @ViewModel
        @JvmStatic
        fun providesMenuViewModel(
            fragment: Fragment,
            factory: ViewModelFactory
        ) = ViewModelProvider(fragment, factory).get(RewardsMenuViewModel::class.java)

        /**
         * Themes the feature through the snsRewardsMenuTheme attribute, with Sns_RewardsMenu as
         * the default style.
         */
        @Provides
        @JvmStatic
        fun providesSnsTheme(): SnsTheme = SnsFeatureTheme(
            featureOverlayThemeRes = R.attr.snsRewardsMenuTheme,
            featureOverlayThemeDefaultStyle = R.style.Sns_RewardsMenu
        )
    }
}
