package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.SnsUserDetails

import sns.option.Option
import sns.option.toOption

/**
 * Wraps the nullable active broadcast id in an Option in place of null.
 */
private object OpenUserBroadcastFunction : Function1<OpenProfile, Option<String>> {
    override operator fun invoke(it: OpenProfile): Option<String> = SnsUserDetails.activeBroadcastId(it.profile).toOption()
}
