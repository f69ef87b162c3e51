/*
 * Wraps each SubscriberStatus in an Option through toOption, lifting it into the Option type.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.SubscriberStatus
import sns.option.Option
import sns.option.toOption

private object SubscriberStatusOption : (SubscriberStatus) -> Option<SubscriberStatus> {
    override fun invoke(it: SubscriberStatus): Option<SubscriberStatus> = it.toOption()
}
