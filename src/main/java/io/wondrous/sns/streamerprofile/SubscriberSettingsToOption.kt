/*
 * Wraps subscriber settings in an Option through toOption. SubscriberSettingsLookup uses it to map
 * each repository result.
 */
package io.wondrous.sns.streamerprofile

import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import sns.option.toOption

internal object SubscriberSettingsToOption : (SubscriberSettings) -> Option<SubscriberSettings> {
    override fun invoke(it: SubscriberSettings): Option<SubscriberSettings> = it.toOption()
}
