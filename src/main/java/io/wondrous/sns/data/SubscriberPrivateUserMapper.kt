/*
 * Wraps a private subscriber user in an Option so it fits streams of optional values. The
 * conversion itself is done by toOption.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option
import sns.option.toOption

internal object SubscriberPrivateUserMapper : RxFunction<SubscriberPrivateUser, Option<SubscriberPrivateUser>> {
    override fun apply(it: SubscriberPrivateUser): Option<SubscriberPrivateUser> {
        return it.toOption()
    }
}
