/*
 * Builds the lookup pair for SubscribedUserLookup from the broadcaster id Option made nullable and
 * the user's tmgUserId.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import kotlin.Pair
import sns.option.Option

internal object SubscribedUserPair :
    (Option<String>, SnsUserDetails) -> Pair<String?, String> {
    override fun invoke(broadcasterIdOption: Option<String>, details: SnsUserDetails) =
        broadcasterIdOption.orNull() to details.tmgUserId
}
