/*
 * Creates two fragments by building a fresh component from the dependencies passed in and asking
 * it for the fragment, with each method tagged by `@FragmentKey` for the fragment class it
 * returns. The methods share no state, so every call yields a new component and a new fragment
 * instance. Both are `@JvmStatic` on an object, so Java callers reach them without the `INSTANCE`
 * reference.
 */
package io.wondrous.sns.di

import androidx.fragment.app.Fragment

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.profile.edit.details.ProfileEditMyDetailsComponent
import io.wondrous.sns.profile.edit.details.ProfileEditMyDetailsFragment
import io.wondrous.sns.socialmedia.SnsSocialMediaNavigator

import kotlin.jvm.JvmStatic

import sns.cashreward.CashRewardComponent
import sns.cashreward.CashRewardFragment
import sns.dagger.fragment.FragmentKey
import sns.profile.view.formatter.SnsProfileFormattersComponent

object SnsCoreFragmentProvidesModule {
    @JvmStatic
    @FragmentKey(CashRewardFragment::class)
    fun cashRewardFragment(configRepository: ConfigRepository): Fragment {
        return CashRewardComponent
                .builder()
                .config(configRepository)
                .build()
                .createCashRewardFragment()
    }

    @JvmStatic
    @FragmentKey(ProfileEditMyDetailsFragment::class)
    fun editMyDetailsFragment(profileRepository: SnsProfileRepository, configRepository: ConfigRepository,
                              socialMediaNavigator: SnsSocialMediaNavigator, placesComponent: SnsPlacesComponent?,
                              formattersComponent: SnsProfileFormattersComponent): Fragment {
        return ProfileEditMyDetailsComponent
                .builder()
                .profileRepository(profileRepository)
                .configRepository(configRepository)
                .socialMediaNavigator(socialMediaNavigator)
                .placesComponent(placesComponent)
                .formattersComponent(formattersComponent)
                .build()
                .createMyDetailsFragment()
    }
}
