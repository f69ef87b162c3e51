/*
 * Loads the broadcaster's subscriber settings for a ParamsUpdate. It derives a network id from the
 * update's video through SnsUtils, queries the repository with that id, and wraps each emitted
 * settings value in an Option through StreamerSubscriptionSettingsOption.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.util.SnsUtils
import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import io.reactivex.ObservableSource
import io.reactivex.Observable

internal class StreamerSubscriptionSettingsLoader(
    private val repository: SubscriptionsRepository
) : (MiniProfileViewModel.ParamsUpdate) -> ObservableSource<Option<SubscriberSettings>> {
    /**
     * When no id can be derived, it emits a single empty Option.
     */
    override fun invoke(it: MiniProfileViewModel.ParamsUpdate): ObservableSource<Option<SubscriberSettings>> =
        SnsUtils.getTmgUserNetworkId(it.video)
            ?.let { broadcaster ->
                repository.settings(broadcaster)
                    .map {
                        StreamerSubscriptionSettingsOption(it)
                    }
            } ?: Observable.just(Option.empty())
}
