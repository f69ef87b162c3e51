/*
 * Supplies subscriber settings config for a stream of optional values. A present value is emitted
 * as is.
 */
package io.wondrous.sns.data

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscriberSettingsConfig
import sns.option.Option

internal class SettingsConfigMapper(
    private val repository: TmgSubscriptionsRepository
) : RxFunction<Option<SubscriberSettingsConfig>, ObservableSource<*>> {
    override fun apply(it: Option<SubscriberSettingsConfig>): ObservableSource<*> {
        // When the Option is empty, the result is whatever the repository's shared current-user
        // settings request emits, typed as SubscriberSettingsConfig.
        return it.orNull()?.let { Observable.just(it) } ?: repository.sharedCurrentUserSettingsRequest.toObservable<SubscriberSettingsConfig>()
    }
}
