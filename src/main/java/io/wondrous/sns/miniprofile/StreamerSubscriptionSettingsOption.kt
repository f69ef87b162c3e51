/*
 * Wraps a SubscriberSettings value in an Option through toOption and is applied to each emission
 * by StreamerSubscriptionSettingsLoader.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import sns.option.toOption

internal object StreamerSubscriptionSettingsOption :
    (SubscriberSettings) -> Option<SubscriberSettings> {
    override fun invoke(settings: SubscriberSettings) =
        settings.toOption()
}
