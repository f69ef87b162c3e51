/*
 * Collects three optional display values from a profile and its subscriber settings: the
 * subscriber group name with its emojis, the profile display name and the most recent broadcast.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SnsMostRecentBroadcast
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.profile.ProfileDisplayName
import io.wondrous.sns.profile.SubscriberDisplayName
import io.wondrous.sns.profile.UserDisplayName
import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import sns.option.toOption

internal object UserNameTriple : (StreamerProfile, Option<SubscriberSettings>) -> Triple<Option<ProfileDisplayName>, Option<ProfileDisplayName>, Option<SnsMostRecentBroadcast>> {

    override fun invoke(
        profile: StreamerProfile,
        setting: Option<SubscriberSettings>
    ): Triple<Option<ProfileDisplayName>, Option<ProfileDisplayName>, Option<SnsMostRecentBroadcast>> {
        val settingResolved = setting.orNull()
        val subscriberName = settingResolved?.groupName
        val displayName = profile.displayName
        // A slot is an empty Option when its source is null. The subscriber name is built only
        // when the settings exist and have a group name, so the !! on settingResolved cannot fail
        // there.
        return Triple(
            (subscriberName?.let { SubscriberDisplayName(it, settingResolved!!.emojis) }).toOption(),
            (displayName?.let(::UserDisplayName)).toOption(),
            profile.userBroadcastDetails?.mostRecentBroadcast.toOption()
        )
    }

}
