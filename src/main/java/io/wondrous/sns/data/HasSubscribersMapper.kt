/*
 * Maps a page of subscribers to whether it holds at least one subscriber. An empty page gives
 * false.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscribersPage

internal object HasSubscribersMapper : RxFunction<SubscribersPage, Boolean> {
    override fun apply(it: SubscribersPage): Boolean {
        return it.subscribers.isNotEmpty()
    }
}
