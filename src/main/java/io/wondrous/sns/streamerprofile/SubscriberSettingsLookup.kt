/*
 * Looks up a streamer's subscriber settings from the view model's subscriptions repository, keyed
 * by the profile's tmg user id. Each emitted result is wrapped in an Option, and the repository
 * call runs on the io scheduler.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource

/**
 * Get the [SubscriberSettings] for this [StreamerProfile].
 *
 */
internal class SubscriberSettingsLookup(
    private val viewModel: StreamerProfileViewModel
) : (StreamerProfile) -> ObservableSource<Option<SubscriberSettings>> {
        
    override fun invoke(profile: StreamerProfile): ObservableSource<Option<SubscriberSettings>> {
        val tmgUserId = profile.tmgUserId
        // Because subscribeOn is applied here, the upstream settings call runs on the io scheduler
        // no matter which thread the caller subscribes on.
        return viewModel.subscriptionsRepository
            .settings(tmgUserId)
            .map(SubscriberSettingsToOption::invoke)
            .subscribeOn(Schedulers.io())
    }
    
}
