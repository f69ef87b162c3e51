/*
 * Pairs each subscribed streamer with a profile. Converted batch profiles are indexed by
 * tmgUserId, and each streamer in the subscription list gets its own profile or a partial one
 * built from its id. The results are then matched back to subsMap entries, and the output keeps
 * the subscription-list order.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.TmgUserId

import sns.live.subs.data.SubscriptionInfo
import sns.live.subs.data.SubscriptionUserInfo

internal class SubscriptionUsersMapper(
    private val repository: TmgSubscriptionsRepository,
    private val subscription: List<SubscriptionInfo.Streamer>,
    private val subsMap: Map<String, SubscriptionInfo.Streamer>
) : (List<TmgBatchProfile>) -> List<SubscriptionUserInfo> {
    override fun invoke(tmgBatchProfiles: List<TmgBatchProfile>): List<SubscriptionUserInfo> {
        // If two profiles share a tmgUserId, the later one wins in toMap. A streamer with no
        // returned profile, such as B in [A, B] when only A came back, gets isPartialProfile =
        // true.
        val profiles2 = repository.tmgConverter.convertTmgBatchProfiles(tmgBatchProfiles)
            .map { it.tmgUserId to it }
            .toMap()
            .let { profileMap ->
                subscription.map { streamer ->
                    profileMap.getOrElse(streamer.streamerId) {
                        // no profile returned for this streamer, fall back to a partial one
                        TmgUserId.from(streamer.streamerId)!!.let { userId ->
                            Profile(userId.id, userId.network, isPartialProfile = true)
                        }
                    }
                }
            }
        // Profiles whose tmgUserId has no subsMap entry are dropped, so the output can be shorter
        // than the subscription list.
        return subsMap.let { subscriptionsMap ->
            profiles2.mapNotNull { profile ->
                subscriptionsMap.get(profile.tmgUserId)?.let { streamer ->
                    SubscriptionUserInfo(profile, streamer)
                }
            }
        }
    }
}
