/*
 * Turns subscriber settings into a one-item Observable holding a display name built from groupName
 * and emojis, or an empty Option when groupName is null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.profile.SubscriberDisplayName
import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable

internal object SubscriberDisplayNameOptionMapper :
    (SubscriberSettings) -> Observable<Option<SubscriberDisplayName>> {

    override fun invoke(settings: SubscriberSettings): Observable<Option<SubscriberDisplayName>> {
        // A local copy lets the null check smart-cast.
        val groupName = settings.groupName
        return if (groupName != null) {
            Observable.just(SubscriberDisplayName(groupName, settings.emojis).toOption())
        } else {
            Observable.just(Option.empty())
        }
    }
}
