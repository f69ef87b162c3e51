package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import unnamed.kza
import unnamed.yv8

/**
 * Get the [SubscriberSettings] for this [StreamerProfile].
 *
 */
internal class SubscriberSettingsLookup(
    private val viewModel: StreamerProfileViewModel
) : (StreamerProfile) -> yv8<Option<SubscriberSettings>> {
        
    /**
     * The lookup uses the profile's tmgUserId. Each emitted settings value is wrapped by
     * SubscriberSettingsToOption before it is passed on.
     */
    override fun invoke(profile: StreamerProfile): yv8<Option<SubscriberSettings>> {
        val tmgUserId = profile.tmgUserId
        return viewModel.subscriptionsRepository
            .settings(tmgUserId)
            .map(SubscriberSettingsToOption::invoke)
            .subscribeOn(kza.c())
    }
    
}
