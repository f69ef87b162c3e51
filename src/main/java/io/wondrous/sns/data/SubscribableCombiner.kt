/*
 * Combines settings with a subscribable flag by returning the flag unchanged. The settings
 * argument is ignored, so the result depends only on the flag.
 */
package io.wondrous.sns.data

import io.reactivex.functions.BiFunction as RxBiFunction
import sns.live.subs.data.SubscriberSettings

internal object SubscribableCombiner : RxBiFunction<SubscriberSettings, Boolean, Boolean> {
    override fun apply(settings: SubscriberSettings, subscribable: Boolean): Boolean {
        return subscribable
    }
}
