/*
 * Asks the subscriptions repository whether the given user can be subscribed to, and wraps each
 * answer in an Option through BooleanToOption.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import io.reactivex.Observable

internal class SubscribeOptionForUser(private val model: BroadcastViewModel) : (SnsUserDetails) -> Observable<Option<Boolean>> {
    override fun invoke(user: SnsUserDetails): Observable<Option<Boolean>> {
        return model.subscriptionsRepository
            .canSubscribe(user.tmgUserId)
            .map(BooleanToOption)
    }
}
